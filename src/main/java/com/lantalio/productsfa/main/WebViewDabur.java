/*
 * Shows a fixed web portal in an in-app WebView with JavaScript, DOM storage and wide-viewport
 * scaling enabled. The back key steps through the page history before it closes the screen.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

public class WebViewDabur extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_dabur);
        init();
    }

    void init(){
        initToolbar();
        webView = findViewById(R.id.browser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        setBaseToolbarTitle(getResources().getString(R.string.web_view_head),null);
        webView.loadUrl("https://portal.example");
    }

    @Override
    public Toolbar getBaseToolbar() {
        // No toolbar view is handed to the base class from this screen.
        return null;
    }

    @Override
    public void onBackPressed()
    {
        // Back first walks the page history; only when there is no earlier page does it close the
        // screen.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
