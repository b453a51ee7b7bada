// Stand-in for camera-pipe integration's camera configuration (the merged characteristics' view).
package camera;

public interface CameraConfig {
}
