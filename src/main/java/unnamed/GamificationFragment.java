/*
 * Fragment that shows a web page in a WebView: onCreate gets the database helper, and
 * onViewCreated looks up a URL by the callingFragment argument, appends salesman and customer
 * codes from preferences as query parameters and loads it. The shared WebViewClient hides the
 * progress bar when a page finishes and logs page starts, finishes and errors. When no URL is
 * found, a data-not-available message is shown instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

public class GamificationFragment extends BaseFragment {

    private static final String TAG = GamificationFragment.class.getSimpleName();
    private ProgressBar progressBar;
    private ProductDbHelper repository;

    /**
     * Field-initialised client; onPageFinished touches progressBar, which onViewCreated assigns
     * before the URL is loaded.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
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
            // Defers to the default WebViewClient handling, which cancels the load on an SSL
            // error.
            super.onReceivedSslError(view, handler, error);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // Set here because onViewCreated reads it to look up the URL.
        this.repository = ProductDbHelper.getInstance(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes all items already in the menu, so the menu is empty while this fragment is
        // shown.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.play_game_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // Falls back to an empty string when the fragment has no arguments.
        String callingFragment = getArguments() != null ? getArguments().getString("callingFragment") : "";
        progressBar = view.findViewById(R.id.progressLoader);
        // Shown until onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        WebView myWebView = view.findViewById(R.id.gamification_web_view);
        String gamificationUrl = repository.getGamificationUrl(callingFragment);
        if (!TextUtils.isEmpty(gamificationUrl)) {
            // Salesman and customer codes come from preferences; the other parameters are sent as
            // 0.
            gamificationUrl += "?SECode=" + preferenceManager.getString("PREF_SALESMANCODE") + "&RetailerMobileNo=0&Name=0&Location=0&StockistCode=0&RTRCompCode=" + preferenceManager.getString("PREF_CUSTOMERCODE");

            myWebView.getSettings().setJavaScriptEnabled(true);
            // Overview mode with a wide viewport makes the page scale to fit the WebView width.
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.getSettings().setUseWideViewPort(true);

            myWebView.loadUrl(gamificationUrl);
            myWebView.setWebViewClient(webViewClient);
        } else {
            // A null or empty URL leaves the WebView unused and shows a short message instead.
            MessageUtils.showMessage(getSFAFragmentActivity(), view, getString(R.string.data_not_available), Toast.LENGTH_SHORT);
        }
    }
}
