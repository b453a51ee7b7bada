/*
 * Each method always throws and never returns. Argument failures give IllegalArgumentException,
 * null failures give NullPointerException, and other failures give IllegalStateException.
 * failSecurity throws a checked GeneralSecurityException that callers must declare or catch.
 */
package app.dispatch;

// Throws the exception that a failed argument or null check stands for.
public final class Failures {

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failSecurity(String message) throws java.security.GeneralSecurityException {
        throw new java.security.GeneralSecurityException(message);
    }
}
