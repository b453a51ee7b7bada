package app.dispatch;

import android.os.Build;

public final class SdkVersionDispatcher implements app.compat.OnApplyWindowInsetsListener {

    public final int mode;

    public SdkVersionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final app.compat.WindowInsetsCompat onApplyWindowInsets(app.compat.WindowInsetsCompat config) {
        int sdkInt = Build.VERSION.SDK_INT;
        app.compat.WindowInsetsBuilder cw;
        // Checks run from the newest level down, so each device gets the highest writer it
        // qualifies for; levels 32 and 33 use the level-31 writer.
        if (sdkInt >= 34) {
            cw = new app.compat.WindowInsetsBuilder34(config);
        } else if (sdkInt >= 31) {
            cw = new app.compat.WindowInsetsBuilder31(config);
        } else if (sdkInt >= 30) {
            cw = new app.compat.WindowInsetsBuilder30(config);
        } else if (sdkInt >= 29) {
            cw = new app.compat.WindowInsetsBuilder29(config);
        } else {
            cw = new app.compat.WindowInsetsBuilderBase(config);
        }
        // build is called only after apply has added the mode to the default flags.
        cw.apply(mode, app.graphics.Insets.NONE);
        return cw.build();
    }
}
