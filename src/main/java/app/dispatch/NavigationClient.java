package app.dispatch;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NavigationClient extends WebViewClient {

    public final PopupChromeClient chromeClient;
    public final WebView webView;

    public NavigationClient(PopupChromeClient chromeClient, WebView webView) {
        super();
        this.chromeClient = chromeClient;
        this.webView = webView;
    }

    // Requests from the popup are loaded into the original web view unless the client handles them.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The decision is asked of the opener view held here, not of the popup view passed in.
        if (!chromeClient.webViewClient.shouldOverrideUrlLoading(webView, request)) {
            webView.loadUrl(request.getUrl().toString());
        }
        // Always true, so the popup view itself never loads a request.
        return true;
    }
}
