/*
 * invoke takes no input and switches on kind: 0 hands back target itself, and 7 builds a fresh
 * MergedCameraConfig from a LazyHolder on every call.
 */
package app.camera;

import app.state.LazyHolder;
import app.state.MergedCameraConfig;

import kotlin.jvm.functions.Function0;

// One class serves several roles, picked by kind; invoke produces the role's value.
public final class StoreOwner implements Function0 {
    public final Object target;
    public final int kind;

    public StoreOwner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // The store file (a File) that ActiveFileRegistry opens.
                return target;
            case 7:
                // LazyHolder's merged camera config, from its camera metadata and options.
                return new MergedCameraConfig(((LazyHolder) target).cameraInfo, ((LazyHolder) target).options);
            // Every other kind returns null rather than failing, whatever target holds.
            default:
                return null;
        }
    }
}
