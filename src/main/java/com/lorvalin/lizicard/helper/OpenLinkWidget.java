/*
 * Handles a JS bridge call that opens a page in WebViewActivity. It fails with code -1 unless
 * params holds a String "url". It reports success as soon as the activity is started, without
 * waiting for the page to load.
 */
package com.lorvalin.lizicard.helper;

import android.app.Activity;
import android.content.Intent;

import com.lorvalin.lizicard.controller.WebViewActivity;
import com.richie.jsbridge.CallBackFunction;
import com.richie.jsbridge.JsBaseBridgeWidget;

import java.util.Map;

public class OpenLinkWidget extends JsBaseBridgeWidget {

    @Override
    public void perform(Activity activity, Map<String, Object> params, CallBackFunction function) {
        if (params == null) {
            fail(-1, "参数错误", function);
            return;
        }

        Object url = params.get("url");
        // A missing key yields null, which is not a String, so it fails the same way as a wrong
        // type.
        if (!(url instanceof String)) {
            fail(-1, "参数错误", function);
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", (String) url);
        activity.startActivity(intent);
        success(true, function);
    }
}
