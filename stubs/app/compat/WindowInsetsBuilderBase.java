// Stands in for AndroidX core's WindowInsetsCompat builder of API level below 29.
package app.compat;

public class WindowInsetsBuilderBase extends WindowInsetsBuilder {
    public WindowInsetsBuilderBase(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
