// Stand-in for com.richie.jsbridge.JsBaseBridgeWidget (a JS bridge library no registry serves).
package com.richie.jsbridge;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A native action a page calls by name through JsWidgetCollections. Subclasses need a public
 * no-arg constructor, because they are registered by class and made reflectively per call.
 */
public abstract class JsBaseBridgeWidget {

    /**
     * Runs on the UI thread. params is the page's JSON object, or null when it sent none.
     */
    public abstract void perform(Activity activity, Map<String, Object> params, CallBackFunction function);

    /**
     * Answers {"code":0,"data":data}.
     */
    protected void success(Object data, CallBackFunction function) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        function.onCallBack(new Gson().toJson(answer));
    }

    /**
     * Answers {"code":code,"msg":msg}.
     */
    protected void fail(int code, String msg, CallBackFunction function) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        function.onCallBack(new Gson().toJson(answer));
    }
}
