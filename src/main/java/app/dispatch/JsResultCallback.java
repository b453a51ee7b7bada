/*
 * Settles a pending JavaScript dialog once an asynchronous answer arrives, confirming or
 * cancelling its JsResult according to mode. When the answer failed, the error is logged and the
 * result is left unanswered.
 */
package app.dispatch;

import android.webkit.JsResult;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class JsResultCallback implements Function1 {

    // Mode 0 confirms or cancels by the returned boolean; other modes always confirm.
    public final int mode;

    public final WebChromeClientImpl owner;

    public final JsResult result;

    /**
     * Mode 0 confirms only when the value equals Boolean.TRUE, so false, null or any value that is
     * not a Boolean cancels the dialog.
     */
    @Override
    public final Object invoke(Object p1) {
        AsyncResult asyncResult = (AsyncResult) p1;
        switch (mode) {
            case 0:
                {
                    if (asyncResult.failed) {
                        PdfxApiHandler handler = owner.apiHolder.handler;
                        Throwable error = asyncResult.error;
                        Objects.requireNonNull(error);
                        // getClass only makes a missing handler throw NullPointerException before
                        // the static logError call; the same step appears in the default branch.
                        handler.getClass();
                        PdfxApiHandler.logError(error);
                    } else if (Boolean.TRUE.equals(asyncResult.value)) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                    return null;
                }
            default:
                {
                    if (asyncResult.failed) {
                        PdfxApiHandler handler = owner.apiHolder.handler;
                        Throwable error = asyncResult.error;
                        Objects.requireNonNull(error);
                        handler.getClass();
                        PdfxApiHandler.logError(error);
                    } else {
                        // Any successful answer confirms the dialog, whatever its value, including
                        // null.
                        result.confirm();
                    }
                    return null;
                }
        }
    }

    public JsResultCallback(WebChromeClientImpl owner, JsResult result, int mode) {
        this.mode = mode;
        this.owner = owner;

        this.result = result;
    }
}
