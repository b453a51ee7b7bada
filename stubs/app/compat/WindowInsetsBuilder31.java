// Stands in for AndroidX core's WindowInsetsCompat builder of API level 31.
package app.compat;

public class WindowInsetsBuilder31 extends WindowInsetsBuilder {
    public WindowInsetsBuilder31(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
