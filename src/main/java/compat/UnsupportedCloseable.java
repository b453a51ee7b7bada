/*
 * Both always throw: reject an IllegalArgumentException, and fail an AssertionError carrying the
 * given message.
 */
package compat;

// Rejects what cannot be closed or used any more.
public final class UnsupportedCloseable {

    public static void reject() {
        throw new IllegalArgumentException("Not a closeable resource");
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
