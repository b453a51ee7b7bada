// Stand-in for camera-pipe's default camera settings object: one shared instance.
package defaults;

public final class CameraDefaults {
    public static final CameraDefaults INSTANCE = new CameraDefaults();

    private CameraDefaults() {
    }
}
