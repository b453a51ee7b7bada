/*
 * String.valueOf turns a null message into the text "null"; the entry is logged at error level.
 */
package errors;

import android.util.Log;

// Logs a failure under tag; error is null when there was none.
public final class FailureReporter {
    public static void report(String tag, Object message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
