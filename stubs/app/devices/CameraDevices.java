// Stand-in for the camera devices (camera-pipe's CameraDevices over CameraManager): the cameras present, by id.
package app.devices;

import app.metadata.CameraMetadataImpl;
import app.pipe.CameraMetadata;
import app.pipe.DoNotDisturbException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraDevices {
    public final Map<String, CameraMetadataImpl> cameras = new LinkedHashMap<>();
    // While set, the device masks camera metadata as Do Not Disturb mode does.
    public boolean doNotDisturb;

    public CameraMetadataImpl add(CameraMetadataImpl metadata) {
        cameras.put(metadata.cameraId, metadata);
        return metadata;
    }

    public static CameraMetadata metadataFor(String cameraId, CameraDevices devices) {
        if (devices.doNotDisturb) {
            throw new DoNotDisturbException("Camera " + cameraId + " is masked while Do Not Disturb is on");
        }
        CameraMetadataImpl metadata = devices.cameras.get(cameraId);
        if (metadata == null) {
            throw new IllegalArgumentException("No camera with id " + cameraId);
        }
        return metadata;
    }
}
