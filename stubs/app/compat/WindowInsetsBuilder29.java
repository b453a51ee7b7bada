// Stands in for AndroidX core's WindowInsetsCompat builder of API level 29.
package app.compat;

public class WindowInsetsBuilder29 extends WindowInsetsBuilder {
    public WindowInsetsBuilder29(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
