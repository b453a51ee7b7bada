/*
 * Lists three mixed-content modes, each with its integer value, plus one shared default policy.
 */
package app.dispatch;

public enum MixedContentMode {
    ALWAYS_ALLOW(0),
    COMPATIBILITY_MODE(1),
    NEVER_ALLOW(2);

    public static final MixedContentPolicy defaultPolicy = new MixedContentPolicy();

    public final int value;

    MixedContentMode(int numVal) {
        value = numVal;
    }
}
