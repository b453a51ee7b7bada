// Stands in for AndroidX core's WindowInsetsCompat builder of API level 30.
package app.compat;

public class WindowInsetsBuilder30 extends WindowInsetsBuilder {
    public WindowInsetsBuilder30(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
