/*
 * Immutable set of system bar styling values, passed in one constructor and read through public
 * final fields. The Integer and Boolean fields may hold null, while the two brightness values are
 * primitive ints and always hold a number.
 */
package platform.services;

public final class SystemUiStyle {
    public final Integer statusBarColor;
    public final int statusBarBrightness;
    public final Boolean isStatusBarContrastEnforced;
    public final Integer systemNavigationBarColor;
    public final int systemNavigationBarIconBrightness;
    public final Integer systemNavigationBarDividerColor;
    public final Boolean systemNavigationBarContrastEnforced;

    /**
     * Stores every argument unchanged in the same order, with no validation or defaults.
     */
    public SystemUiStyle(Integer statusBarColor, int statusBarBrightness, Boolean isStatusBarContrastEnforced, Integer systemNavigationBarColor, int systemNavigationBarIconBrightness, Integer systemNavigationBarDividerColor, Boolean systemNavigationBarContrastEnforced) {
        this.statusBarColor = statusBarColor;
        this.statusBarBrightness = statusBarBrightness;
        this.isStatusBarContrastEnforced = isStatusBarContrastEnforced;
        this.systemNavigationBarColor = systemNavigationBarColor;
        this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
        this.systemNavigationBarDividerColor = systemNavigationBarDividerColor;
        this.systemNavigationBarContrastEnforced = systemNavigationBarContrastEnforced;
    }
}
