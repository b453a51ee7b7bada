// Stand-in for camera-pipe integration's CameraProperties: the camera's metadata.
package pipe;

import app.pipe.CameraMetadata;

public final class CameraProperties {
    public final CameraMetadata metadata;

    public CameraProperties(CameraMetadata metadata) {
        this.metadata = metadata;
    }
}
