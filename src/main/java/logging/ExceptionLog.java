/*
 * Static helpers that log a Throwable at error level, log a message as a new
 * GeneralSecurityException, or throw one. raise throws a checked exception that its signature does
 * not declare. raiseFor and raiseWith build their messages from a Class's fully qualified name.
 */
package logging;

import android.util.Log;

import java.security.GeneralSecurityException;

// Records exceptions to the log. Also the logger instance handed to capture actions.
public class ExceptionLog {

    public static void record(Throwable error) {
        // String.valueOf turns a null message into the text "null". The Throwable is also passed,
        // so its stack trace is logged.
        Log.e("ExceptionLog", String.valueOf(error.getMessage()), error);
    }

    // Logs a security error where the caller's contract says it yields null.
    public static void record(String message) {
        record(new GeneralSecurityException(message));
    }

    // Throws a GeneralSecurityException (undeclared, as with Tink's own checks); the caller never
    // reaches its return after it.
    public static void raise(String message) {
        // The cast is erased when the program runs, so the GeneralSecurityException propagates
        // unchanged. Because T is inferred as RuntimeException, the checked-exception rule does
        // not force callers to declare it.
        throw ExceptionLog.<RuntimeException>sneaky(new GeneralSecurityException(message));
    }

    public static void raiseFor(Class type, String prefix) {
        // For example, prefix "No wrapper for " and String.class give "No wrapper for
        // java.lang.String".
        raise(prefix + type.getName());
    }

    // Its caller catches the exception and reports the missing class itself.
    public static void raiseWith(String prefix, Class type, String suffix) throws GeneralSecurityException {
        // The exception is declared here, unlike raise, so callers must handle it.
        throw new GeneralSecurityException(prefix + type.getName() + suffix);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        // This method always throws, so its RuntimeException return type is never produced; it
        // exists only so callers can write throw.
        throw (T) t;
    }
}
