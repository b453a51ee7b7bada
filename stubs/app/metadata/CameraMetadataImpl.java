// Stand-in for CameraX camera-pipe's Camera2CameraMetadata: characteristics of one camera, as the device (or a test) sets them.
package app.metadata;

import app.pipe.CameraMetadata;

import java.util.HashMap;
import java.util.Map;

public class CameraMetadataImpl implements CameraMetadata {
    public final String cameraId;
    public final Map<Object, Object> values = new HashMap<>();

    public CameraMetadataImpl(String cameraId) {
        this.cameraId = cameraId;
    }

    // Reads a characteristic; one the device does not report is null.
    public Object get(Object key) {
        return values.get(key);
    }

    public CameraMetadataImpl put(Object key, Object value) {
        values.put(key, value);
        return this;
    }
}
