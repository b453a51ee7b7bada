// Stands in for AndroidX core's WindowInsetsCompat builder of API level 34.
package app.compat;

public class WindowInsetsBuilder34 extends WindowInsetsBuilder {
    public WindowInsetsBuilder34(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
