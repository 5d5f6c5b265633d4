// Stand-in for com.richie.jsbridge.JsBridgeWebView (a JS bridge library no registry serves).
package com.richie.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that, once set up, runs a script on every loaded page, whichever WebViewClient is set
 * afterwards.
 */
public class JsBridgeWebView extends WebView {
    private Activity host;
    private String jsObjectName;
    private String injectedScript;

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns JavaScript on and runs injectedScript after each page load, once window.jsObjectName
     * exists. host is the activity the bridge widgets run in.
     */
    public void setUp(Activity host, String jsObjectName, String injectedScript) {
        this.host = host;
        this.jsObjectName = jsObjectName;
        this.injectedScript = injectedScript;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Wraps the client so the injected script still runs when a page finishes.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new InjectingClient(client));
    }

    Activity getHost() {
        return host;
    }

    private class InjectingClient extends WebViewClient {
        private final WebViewClient client;

        InjectingClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            if (injectedScript != null) {
                view.evaluateJavascript("window." + jsObjectName + "=window." + jsObjectName + "||{};"
                        + injectedScript, null);
            }
        }
    }
}
