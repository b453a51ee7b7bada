// Stands in for AndroidX window's layout-change callback wrapper: one activity's listener and its last layout.
package app.util;

import android.app.Activity;

import java.util.function.Consumer;

import layout.LayoutInfo;

public final class ActivityListener {
    public final Activity activity;
    public final Consumer<LayoutInfo> callback;
    public LayoutInfo lastInfo;

    public ActivityListener(Activity activity, Consumer<LayoutInfo> callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
