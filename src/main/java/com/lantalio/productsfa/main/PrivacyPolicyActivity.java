/*
 * Shows the privacy policy page, whose address comes from a string resource, in a WebView under a
 * toolbar with a back icon. onCreate inflates the layout, then setupWebView prepares the toolbar,
 * configures and loads the WebView, and sets the title. Back moves through the WebView history
 * before leaving the screen. webViewClient logs page events and errors, cancels loads with
 * certificate errors, and sends mailto links to a mail app while loading every other link in the
 * same WebView.
 */
package com.lantalio.productsfa.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private WebView webView;

    /**
     * initToolbar runs before setupToolbar, which then shows the back icon and hides the app icon.
     */
    void setupWebView() {
        initToolbar();
        setupToolbar();

        webView = findViewById(R.id.privacy_policy_webview);
        // Scripts, window opening by script, and DOM storage are enabled so the page's scripts can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Overview mode zooms out so the page's width fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(getResources().getString(R.string.privacy_policy_url));
        // The client attached here handles link taps, SSL errors and page errors after this point.
        webView.setWebViewClient(webViewClient);

        setBaseToolbarTitle(getResources().getString(R.string.privacy_policy), null);

    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView and leaves only when there is no
        // history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        setupWebView();

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backIcon = toolbar.findViewById(R.id.menu_back_icon);
        ImageView homeIcon = toolbar.findViewById(R.id.m_app_icon);
        homeIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        // The toolbar back icon follows the same path as the system back button.
        backIcon.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public Toolbar getBaseToolbar() {
        // No toolbar reference is kept; the toolbar is only a local inside setupToolbar.
        return null;
    }

    /**
     * Created with the activity, so it already exists when setupWebView attaches it.
     */
    final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted: " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "onReceivedError: " + error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e(TAG, "onReceivedHttpError: " + errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            // Do not load pages whose certificate is invalid
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            // mailto links go to a mail app, everything else loads in this WebView
            if (url.toString().startsWith("mailto:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, url));
                } catch (ActivityNotFoundException e) {
                    // With no app to handle mailto, the tap is logged and ignored.
                    Log.e(TAG, "No activity to handle mailto link", e);
                }
            } else {
                view.loadUrl(url.toString());
            }
            // Returning true tells the WebView the link was handled here, so other URLs load only
            // through the explicit loadUrl call.
            return true;
        }
    };

}
