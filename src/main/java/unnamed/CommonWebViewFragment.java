/*
 * Shows a web page in a WebView, taking the address from the fragment's "url" argument, with
 * JavaScript enabled and wide-viewport, overview-mode layout. A progress loader is shown while the
 * page loads and is hidden only by the client's onPageFinished callback; the other callbacks just
 * log page starts and load, HTTP and SSL errors. The host MainActivity is told to enter web-view
 * mode in onCreate and again in onResume, and to exit it in onStop. The options menu is emptied
 * while this fragment is shown. If the address is missing or empty, a snackbar message is shown
 * instead and nothing loads.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;

public class CommonWebViewFragment extends BaseFragment {

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu below, which is where the menu gets
        // cleared.
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).enterWebViewMode();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.play_game_fragment, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super means items added by the superclass or the activity are removed as
        // well.
        menu.clear(); // Remove/hide all menu items
    }

    @Override
    public void onResume() {
        // Pairs with the exit call in onStop, so a fragment that returns from the background
        // switches the activity back into web-view mode.
        super.onResume();
        ((MainActivity) getSFAFragmentActivity()).enterWebViewMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getSFAFragmentActivity()).exitWebViewMode();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty so that missing arguments fall into the same empty check as a null or blank
        // "url" value.
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        progressBar = view.findViewById(R.id.progressLoader);
        // Made visible before any load starts; when the URL is empty nothing later hides it, so
        // the loader stays on screen next to the message.
        progressBar.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.gamification_web_view);
        if (!TextUtils.isEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl(url);
            webView.setWebViewClient(webViewClient);
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), view, getString(R.string.data_not_available), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Created with the fragment, but it touches progressBar only from page callbacks, which can
     * run only after onViewCreated has assigned that field and started a load.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            Log.d("CommonWebViewFragment", "onPageFinished: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("CommonWebViewFragment", "onPageStarted: " + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e("CommonWebViewFragment", "onReceivedError: " + error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e("CommonWebViewFragment", "onReceivedHttpError: " + errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base WebViewClient implementation cancels the request on an SSL error, so a page
            // with a bad certificate does not load; the error is only logged here.
            super.onReceivedSslError(view, handler, error);
            Log.e("CommonWebViewFragment", "onReceivedSslError: " + error);
        }
    };
}
