/*
 * Acts as the Kotlin function that receives the AsyncResult of a Dart call about one id. Only a
 * failure has an effect, which is logging that id; a success does nothing.
 */
package app.dispatch;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Callback of a Pigeon call about one instance id; kind 0 logs a failed removeStrongReference.
public final class IdCallback implements Function1 {

    public final long identifier;
    public final int kind;

    public IdCallback(long identifier, int kind) {
        this.identifier = identifier;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        // The parameter must be an AsyncResult. kind is not read, so every kind logs the same
        // message.
        AsyncResult result = (AsyncResult) p1;
        if (result.failed) {
            Log.e("PigeonProxyApiRegistrar",
                    "Failed to remove Dart strong reference with identifier: " + identifier);
        }
        return Unit.INSTANCE;
    }
}
