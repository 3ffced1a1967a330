/*
 * Shows a web learning portal inside a WebView and signs the user in automatically. It takes the
 * salesman code from preferences, encodes it, and sends it as a token query parameter. onCreate
 * inflates the layout and fetches preferences before calling init(). init() needs both, because it
 * looks up the browser view and reads the code.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;

import unnamed.TokenHelper;
import unnamed.PreferenceManager;

public class WebViewQuoDeck extends BaseActivity {

    private static final String TAG = WebViewQuoDeck.class.getSimpleName();
    WebView webView;
    private PreferenceManager preferences;
    /**
     * Must run after setContentView and after preferences is assigned; otherwise findViewById or
     * getString would fail.
     */
    void init() {
        initToolbar();
        webView = (WebView) findViewById(R.id.browser);
        // The portal page relies on JavaScript, pop-up windows opened by script, and DOM storage,
        // so all three are switched on before loading.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // A missing salesman code falls back to an empty string before encoding, so the page
        // always loads, perhaps with an empty token.
        String token = TokenHelper.encode(preferences.getString("PREF_SALESMANCODE", ""));
        webView.loadUrl("https://learning.example/learner/#/login?token="+token);
        // Only the base address is logged, without the token parameter.
        SalesHelper.getInstance().logInfo(TAG,"Quodeck URL : " + "https://learning.example/learner/#/login");
        SalesHelper.getInstance().logInfo(TAG,"Quodeck SSMCode : " + preferences.getString("PREF_SALESMANCODE", ""));
        setBaseToolbarTitle(getResources().getString(R.string.web_view_head), null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_dabur);
        preferences = PreferenceManager.getInstance();
        init();
    }

    @Override
    public Toolbar getBaseToolbar() {
        return null;
    }
}
