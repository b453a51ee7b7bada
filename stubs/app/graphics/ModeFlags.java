// Stands in for AndroidX core's graphics Insets; DEFAULT is the empty insets.
package app.graphics;

public final class ModeFlags {
    public static final ModeFlags DEFAULT = new ModeFlags(0, 0, 0, 0);

    public ModeFlags(int left, int top, int right, int bottom) {
    }
}
