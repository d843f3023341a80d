package com.galvivex.one.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.activity.StartPageActivity;
import com.galvivex.one.config.Config;

/** The purchase page; once loaded it runs SelectLineActivity.vm, which opens the tier's tab. */
public class PurchaseFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(SelectLineActivity.vm, null);
            }
        });
        return webView;
    }

    /** Runs each time the page becomes the current one, so that the latest vm is applied. */
    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl(Config.url + "/pay?token=" + StartPageActivity.token);
    }
}
