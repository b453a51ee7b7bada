package app.dispatch;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

/**
 * Adapts a plain View to PlatformView; getView always returns the wrapped view.
 */
public final class PlatformViewWrapper implements PlatformView {

    public final View view;

    public PlatformViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public final View getView() {
        return view;
    }

    // The wrapped view belongs to its own owner, so there is nothing to release here.
    @Override
    public final void dispose() {
    }
}
