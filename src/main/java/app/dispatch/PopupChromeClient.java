/*
 * Creates the new windows that page scripts ask for; when a WebViewClient is set, the new WebView
 * is handed back through the message transport, and its navigations are sent to the original view
 * through NavigationClient.
 */
package app.dispatch;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupChromeClient extends WebChromeClient {

    public WebViewClient webViewClient;

    @Override
    public final boolean onCreateWindow(
            WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(view.getContext());
        // Without a client the request is declined by returning false, and the WebView created
        // above is never used.
        if (webViewClient == null) {
            return false;
        }
        newWebView.setWebViewClient(new NavigationClient(this, view));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
