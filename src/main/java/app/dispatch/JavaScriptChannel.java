/*
 * Exposes postMessage to page JavaScript and moves each message to the handler's runOnMain as a
 * kind 0 DispatchRunnable2, which forwards it.
 */
package app.dispatch;

import android.webkit.JavascriptInterface;

public final class JavaScriptChannel {

    public final String channelName;
    public final ApiHolder manager;

    public JavaScriptChannel(String channelName, ApiHolder manager) {
        this.channelName = channelName;
        this.manager = manager;
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        manager.handler.runOnMain(new DispatchRunnable2(this, message, 0));
    }
}
