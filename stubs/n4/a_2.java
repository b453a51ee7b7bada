// Stands in for the Flutter plugin binding (FlutterPlugin.FlutterPluginBinding): the context, texture registry and assets a plugin gets.
package n4;

import android.content.Context;

import io.flutter.view.TextureRegistry;

public final class a_2 {
    public final Context a;
    public final TextureRegistry d;
    public final Assets f;

    public a_2(Context context, TextureRegistry textures, l4.d_2 loader) {
        a = context;
        d = textures;
        f = new Assets(loader);
    }

    // The Flutter assets, found through the engine's loader.
    public static final class Assets {
        public final l4.d_2 i;

        Assets(l4.d_2 loader) {
            i = loader;
        }
    }
}
