// Stands in for the Flutter engine's loader (FlutterLoader): where the app's Flutter assets lie in the APK's assets.
package l4;

public final class d_2 {
    public final Info e;

    public d_2(String flutterAssetsDir) {
        e = new Info(flutterAssetsDir);
    }

    public static final class Info {
        public final String b;

        Info(String flutterAssetsDir) {
            b = flutterAssetsDir;
        }
    }
}
