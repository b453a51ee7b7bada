// Stands in for the Flutter plugin binding (FlutterPlugin.FlutterPluginBinding): the context, texture registry and assets a plugin gets.
package embedding;

import android.content.Context;

import io.flutter.view.TextureRegistry;

public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final TextureRegistry textureRegistry;
    public final FlutterAssets flutterAssets;

    public FlutterPluginBinding(Context context, TextureRegistry textures, loader.FlutterLoader loader) {
        applicationContext = context;
        textureRegistry = textures;
        flutterAssets = new FlutterAssets(loader);
    }

    // The Flutter assets, found through the engine's loader.
    public static final class FlutterAssets {
        public final loader.FlutterLoader loader;

        FlutterAssets(loader.FlutterLoader loader) {
            this.loader = loader;
        }
    }
}
