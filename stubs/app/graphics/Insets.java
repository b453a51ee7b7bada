// Stands in for AndroidX core's graphics Insets; NONE is the empty insets.
package app.graphics;

public final class Insets {
    public static final Insets NONE = new Insets(0, 0, 0, 0);

    /**
     * Discards the four values; AndroidX Insets keeps them as fields.
     */
    public Insets(int left, int top, int right, int bottom) {
    }
}
