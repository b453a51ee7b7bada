/*
 * code is static and mutable, so every reader sees one shared value, which starts at 0.
 */
package app.dispatch;

// A code shared by the Pigeon result callbacks; ResultMapper only reads it.
public final class StatusCodes {

    public static int code;
}
