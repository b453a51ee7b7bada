/*
 * Reorders the arguments of Guava's checks so the message comes first; a false condition throws
 * IllegalArgumentException or IllegalStateException carrying that message.
 */
package app.common;

// Message-first argument and state checks, on Guava's.
public final class Preconditions {

    public static void checkArgument(String message, boolean condition) {
        com.google.common.base.Preconditions.checkArgument(condition, message);
    }

    public static void checkState(String message, boolean condition) {
        com.google.common.base.Preconditions.checkState(condition, message);
    }
}
