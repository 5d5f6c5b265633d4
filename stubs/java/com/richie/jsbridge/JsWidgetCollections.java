// Stand-in for com.richie.jsbridge.JsWidgetCollections (a JS bridge library no registry serves).
package com.richie.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The widgets a page may call by name. A page calls
 * window.jsBridge.call(name, paramsJson, callbackId) and gets the answer through
 * window.jsBridgeCallback(callbackId, answer), answer being the widget's JSON object.
 */
public class JsWidgetCollections {
    private static final JsWidgetCollections instance = new JsWidgetCollections();

    private final Map<String, Class<? extends JsBaseBridgeWidget>> widgets = new HashMap<>();

    public static JsWidgetCollections getInstance() {
        return instance;
    }

    public synchronized void registerWidget(String name, Class<? extends JsBaseBridgeWidget> widgetClass) {
        widgets.put(name, widgetClass);
    }

    synchronized Class<? extends JsBaseBridgeWidget> getWidget(String name) {
        return widgets.get(name);
    }

    /**
     * Gives the page the "jsBridge" object. Call after webView.setUp, whose activity the widgets
     * run in.
     */
    public void configWidgets(JsBridgeWebView webView) {
        webView.addJavascriptInterface(new Bridge(webView), "jsBridge");
    }

    private class Bridge {
        private final JsBridgeWebView webView;

        Bridge(JsBridgeWebView webView) {
            this.webView = webView;
        }

        /**
         * Called by the page on a binder thread; the widget runs on the UI thread.
         */
        @JavascriptInterface
        public void call(String name, String paramsJson, String callbackId) {
            Activity activity = webView.getHost();
            CallBackFunction function = data -> activity.runOnUiThread(() -> webView.evaluateJavascript(
                    "window.jsBridgeCallback(" + JSONObject.quote(callbackId) + "," + data + ")", null));
            activity.runOnUiThread(() -> {
                Class<? extends JsBaseBridgeWidget> widgetClass = getWidget(name);
                if (widgetClass == null) {
                    function.onCallBack("{\"code\":-1,\"msg\":" + JSONObject.quote("no widget " + name) + "}");
                    return;
                }
                Map<String, Object> params;
                JsBaseBridgeWidget widget;
                try {
                    params = new Gson().fromJson(paramsJson, new TypeToken<Map<String, Object>>() {}.getType());
                    widget = widgetClass.getConstructor().newInstance();
                } catch (Exception e) {
                    function.onCallBack("{\"code\":-1,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}");
                    return;
                }
                widget.perform(activity, params, function);
            });
        }
    }
}
