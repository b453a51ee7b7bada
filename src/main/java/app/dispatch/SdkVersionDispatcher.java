/*
 * Rewrites window insets by choosing an insets builder that matches the running Android API level
 * and clearing the inset types selected by mode.
 */
package app.dispatch;

import android.os.Build;

public final class SdkVersionDispatcher implements app.compat.OnApplyWindowInsetsListener {

    public final int mode;

    public SdkVersionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final app.compat.WindowInsetsCompat onApplyWindowInsets(app.compat.WindowInsetsCompat windowInsets) {
        int sdkInt = Build.VERSION.SDK_INT;
        app.compat.WindowInsetsBuilder writer;
        // The checks run from the newest level down, so the first match wins; for example, API 32
        // is below 34 but at least 31, so the builder for 31 is used.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            writer = new app.compat.WindowInsetsBuilder34(windowInsets);
        } else if (sdkInt >= Build.VERSION_CODES.S) {
            writer = new app.compat.WindowInsetsBuilder31(windowInsets);
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            writer = new app.compat.WindowInsetsBuilder30(windowInsets);
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            writer = new app.compat.WindowInsetsBuilder29(windowInsets);
        } else {
            writer = new app.compat.WindowInsetsBuilderBase(windowInsets);
        }
        // build is called only after apply has set the insets of the mode's types to none.
        writer.apply(mode, app.graphics.Insets.NONE);
        return writer.build();
    }
}
