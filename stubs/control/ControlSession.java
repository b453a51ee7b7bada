// Stand-in for camera-pipe integration's 3A session control of one camera configuration.
package control;

import camera.CameraConfig;

public final class ControlSession {
    public ControlSession(CameraConfig config) {
    }
}
