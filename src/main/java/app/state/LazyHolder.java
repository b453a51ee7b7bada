/*
 * Keeps camera metadata and options, rejecting null options, and defers building its Scope. A
 * StoreOwner over this holder is handed to Kotlin lazy, so the first getScope call computes the
 * scope and later calls return that same instance.
 */
package app.state;

import app.camera.StoreOwner;

import app.compat.Options;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.pipe.CameraMetadata;

import app.registry.Scope;

public final class LazyHolder {
    public final CameraMetadata cameraInfo;
    public final Options options;
    public final Lazy lazyValue;

    public LazyHolder(CameraMetadata cameraInfo, Options options) {
        options.getClass();
        this.cameraInfo = cameraInfo;
        this.options = options;
        StoreOwner storeOwner = new StoreOwner(this, 7);
        this.lazyValue = LazyKt.lazy(storeOwner);
    }

    public final Scope getScope() {
        return (Scope) lazyValue.getValue();
    }
}
