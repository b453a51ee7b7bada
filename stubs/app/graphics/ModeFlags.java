// Stands in for AndroidX core's graphics Insets; DEFAULT is the empty insets.
package app.graphics;

public final class ModeFlags {
    public static final ModeFlags DEFAULT = new ModeFlags(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ModeFlags(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
