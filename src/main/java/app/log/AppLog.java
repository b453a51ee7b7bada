/*
 * Wraps android.util.Log for fixed tags and levels, and compares the calling thread with the main
 * looper's thread.
 */
package app.log;

import android.os.Looper;
import android.util.Log;

// The log of the camera and media parts, and the main-thread checks they make.
public class AppLog {

    public static boolean isLoggable() {
        // Loggability is checked for the tag CXCP at WARN, whatever tag the caller later logs
        // with.
        return Log.isLoggable("CXCP", Log.WARN);
    }

    public static boolean isLoggable(String tag) {
        // This overload checks the caller's own tag at DEBUG.
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkMainThread() {
        // Throws when called off the main thread, for example from a background executor.
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
