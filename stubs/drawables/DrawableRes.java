// Stands in for AppCompat's drawable resource helpers; MARK only names the class.
package drawables;

public final class DrawableRes {
    public static final int MARK = 0;
}
