/*
 * Every overload writes to the error log under the tag ErrorLog and returns normally. error and
 * fail only forward to report, and failUnknown prepends the prefix, so the prefix "Unknown: " with
 * the value 7 logs "Unknown: 7".
 */
package app.dispatch;

import android.util.Log;

// Reports an error to the log; the caller goes on with its fallback value instead of throwing.
public final class ErrorLog {

    public static void report() {
        report("Check failed.");
    }

    public static void report(String message) {
        Log.e("ErrorLog", message);
    }

    public static void report(String where, Throwable error) {
        Log.e("ErrorLog", "Error in " + where, error);
    }

    public static void error(String message) {
        report(message);
    }

    public static void fail(String message) {
        report(message);
    }

    public static void failUnknown(Object value, String prefix) {
        report(prefix + value);
    }
}
