// Stands in for AndroidX core's OnApplyWindowInsetsListener: turns one set of window insets into another.
package app.compat;

public interface OnApplyWindowInsetsListener {
    /**
     * AndroidX also passes the View first.
     */
    WindowInsetsCompat onApplyWindowInsets(WindowInsetsCompat windowInsets);
}
