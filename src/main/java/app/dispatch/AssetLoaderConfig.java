/*
 * Pairs an AssetManager with a ResourceLoader in two final fields that are set once by the
 * constructor.
 */
package app.dispatch;

import android.content.res.AssetManager;

import app.camera.ResourceLoader;

public final class AssetLoaderConfig {

    public final AssetManager assets;
    public final ResourceLoader loader;

    public AssetLoaderConfig(AssetManager assets, ResourceLoader loader) {
        this.assets = assets;
        this.loader = loader;
    }
}
