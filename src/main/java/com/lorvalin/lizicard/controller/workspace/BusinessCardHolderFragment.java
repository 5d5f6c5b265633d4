/*
 * Shows a web page in a WebView, with a progress bar that tracks loading and a white status bar
 * while it is on screen. setUrlPath must be called before the view is created, because
 * onViewCreated hands urlPath to loadUrl as its last step. Before that load, the WebView gets a
 * script carrying the session token and ticket id from AppContext, a JavaScript interface named
 * lizi, and the widgets from JsWidgetCollections. Progress flows from the chrome client into
 * setWebViewProgress.
 */
package com.lorvalin.lizicard.controller.workspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.databinding.FragmentWorkspaceBusinessCardHolderBinding;
import com.lorvalin.lizicard.util.MyJavascriptInterface;
import com.richie.jsbridge.JsWidgetCollections;

import java.lang.ref.WeakReference;

public class BusinessCardHolderFragment extends Fragment {
    private FragmentWorkspaceBusinessCardHolderBinding binding;

    private String urlPath;

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
    /**
     * WorkspaceFragment calls this each time this tab is selected, right after committing its
     * transaction, so the view may not exist yet; it touches only the activity window, never the
     * binding.
     */
    public void refresh() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentWorkspaceBusinessCardHolderBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        super.onViewCreated(view, savedInstanceState);

        // Each %s is filled by String.format, so a null token or ticket id becomes the text null
        // inside the quotes; the script goes to setUp under the same name lizi that the JavaScript
        // interface below uses.
        String loadedScript = String.format("window.lizi.token='%s';window.lizi.ticketId='%s';",
                AppContext.getInstance().getToken(),
                AppContext.getInstance().getTicketId());
        binding.webView.setUp(this.getActivity(), "lizi", loadedScript);
        binding.webView.setWebViewClient(new MyWebViewClient(this));
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setWebViewProgress(newProgress);
            }
        });

        binding.webView.addJavascriptInterface(new MyJavascriptInterface(), "lizi");

        JsWidgetCollections.getInstance().configWidgets(binding.webView);

        binding.webView.loadUrl(urlPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed while binding still points to it; nulling binding first would
        // lose the only reference held here.
        binding.webView.destroy();
        binding = null;
    }

    private void setWebViewProgress(int newProgress) {
        if (binding != null) {
            // The bar stays visible below 100 and hides at exactly 100, e.g. 40 shows the bar at
            // 40 while 100 hides it; the null check drops progress that arrives after
            // onDestroyView.
            binding.progressView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            binding.progressView.setProgress(newProgress);
        }
    }

    private static class MyWebViewClient extends WebViewClient {
        private final WeakReference<BusinessCardHolderFragment> fragmentWeakReference;

        public MyWebViewClient(BusinessCardHolderFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
