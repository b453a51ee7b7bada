/*
 * Turns the asynchronous result of a file chooser request into the Uri array that a WebView
 * ValueCallback expects; when the request failed, the error is logged and the callback is not
 * answered.
 */
package app.dispatch;

import android.net.Uri;
import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Objects;

public final class FileChooserCallback implements Function1 {

    public final WebChromeClientImpl owner;

    /**
     * Decides whether every returned path is passed back, or at most the first one.
     */
    public final boolean multiple;

    public final ValueCallback callback;

    /**
     * Each string is parsed with Uri.parse. For example, the list ["a", "b"] gives two Uris in
     * multiple mode and only the Uri for "a" otherwise, and an empty list gives an empty array in
     * both modes.
     */
    @Override
    public final Object invoke(Object p1) {
        AsyncResult asyncResult = (AsyncResult) p1;
        if (asyncResult.failed) {
            PdfxApiHandler instance = owner.apiHolder.handler;
            Throwable throwable = asyncResult.error;
            Objects.requireNonNull(throwable);
            // getClass only makes a missing handler throw NullPointerException before the static
            // logError call.
            instance.getClass();
            PdfxApiHandler.logError(throwable);
        } else {
            List results = (List) asyncResult.value;
            Objects.requireNonNull(results);
            if (multiple) {
                Uri[] resultUris = new Uri[results.size()];
                for (int i = 0; i < results.size(); i++) {
                    resultUris[i] = Uri.parse((String) results.get(i));
                }
                callback.onReceiveValue(resultUris);
            } else {
                // Single mode answers with the first chosen file, or none.
                callback.onReceiveValue(results.isEmpty() ? new Uri[0] : new Uri[] {Uri.parse((String) results.get(0))});
            }
        }

        return null;
    }

    public FileChooserCallback(WebChromeClientImpl owner, boolean multiple, ValueCallback callback) {
        this.owner = owner;
        this.multiple = multiple;

        this.callback = callback;
    }
}
