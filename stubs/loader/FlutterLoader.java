// Stands in for the Flutter engine's loader (FlutterLoader): where the app's Flutter assets lie in the APK's assets.
package loader;

public final class FlutterLoader {
    public final FlutterApplicationInfo flutterApplicationInfo;

    public FlutterLoader(String flutterAssetsDir) {
        flutterApplicationInfo = new FlutterApplicationInfo(flutterAssetsDir);
    }

    public static final class FlutterApplicationInfo {
        public final String flutterAssetsDir;

        FlutterApplicationInfo(String flutterAssetsDir) {
            this.flutterAssetsDir = flutterAssetsDir;
        }
    }
}
