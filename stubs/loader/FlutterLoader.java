// Stands in for the Flutter engine's loader (FlutterLoader): where the app's Flutter assets lie in the APK's assets.
package loader;

public final class FlutterLoader {
    public final Info e;

    public FlutterLoader(String flutterAssetsDir) {
        e = new Info(flutterAssetsDir);
    }

    public static final class Info {
        public final String b;

        Info(String flutterAssetsDir) {
            b = flutterAssetsDir;
        }
    }
}
