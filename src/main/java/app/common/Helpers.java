/*
 * Logging aids; describe turns any value into text, and a null gives the string null rather than
 * throwing.
 */
package app.common;

import android.util.Log;

public final class Helpers {

    // Logs an error that no caller waits for.
    public static void report(Throwable error) {
        Log.e("Helpers", error.getMessage(), error);
    }

    // Name of a state value for log messages.
    public static String describe(Object state) {
        return String.valueOf(state);
    }
}
