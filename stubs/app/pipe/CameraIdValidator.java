// Stand-in for camera-pipe's CameraId check: a camera id is a non-empty string.
package app.pipe;

public final class CameraIdValidator {

    public static String validate(String cameraId) {
        if (cameraId == null || cameraId.isEmpty()) {
            throw new IllegalArgumentException("Invalid camera id: " + cameraId);
        }
        return cameraId;
    }
}
