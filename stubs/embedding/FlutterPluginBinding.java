// Stands in for the Flutter plugin binding (FlutterPlugin.FlutterPluginBinding): the context, texture registry and assets a plugin gets.
package embedding;

import android.content.Context;

import io.flutter.view.TextureRegistry;

public final class FlutterPluginBinding {
    public final Context a;
    public final TextureRegistry d;
    public final Assets f;

    public FlutterPluginBinding(Context context, TextureRegistry textures, loader.FlutterLoader loader) {
        a = context;
        d = textures;
        f = new Assets(loader);
    }

    // The Flutter assets, found through the engine's loader.
    public static final class Assets {
        public final loader.FlutterLoader i;

        Assets(loader.FlutterLoader loader) {
            i = loader;
        }
    }
}
