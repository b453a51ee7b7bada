package app.dispatch;

import android.os.Build;

public final class SdkVersionDispatcher implements app.compat.Transformer {

    public final int mode;

    public SdkVersionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final app.compat.Config transform(app.compat.Config config) {
        int sdkInt = Build.VERSION.SDK_INT;
        app.compat.ConfigWriter cw;
        // Checks run from the newest level down, so each device gets the highest writer it
        // qualifies for; levels 32 and 33 use the level-31 writer.
        if (sdkInt >= 34) {
            cw = new app.compat.ConfigWriter34(config);
        } else if (sdkInt >= 31) {
            cw = new app.compat.ConfigWriter31(config);
        } else if (sdkInt >= 30) {
            cw = new app.compat.ConfigWriter30(config);
        } else if (sdkInt >= 29) {
            cw = new app.compat.ConfigWriter29(config);
        } else {
            cw = new app.compat.ConfigWriterBase(config);
        }
        // build is called only after apply has added the mode to the default flags.
        cw.apply(mode, app.graphics.ModeFlags.DEFAULT);
        return cw.build();
    }
}
