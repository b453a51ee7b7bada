// Stands in for CameraX's CameraSelector: picks the cameras with the required lens facing (null: any).
package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

import app.metadata.CameraMetadataImpl;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public final Integer lensFacing;

    public CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public List<Object> filter(List<?> cameraInfos) {
        List<Object> result = new ArrayList<>();
        for (Object info : cameraInfos) {
            // Each entry must be a CameraMetadataImpl or this throws ClassCastException; CameraX
            // filters CameraInfo objects instead.
            if (lensFacing == null || lensFacing.equals(((CameraMetadataImpl) info).get(CameraCharacteristics.LENS_FACING))) {
                result.add(info);
            }
        }
        return result;
    }
}
