// Stands in for CameraX's QualitySelector: video qualities in order of preference, with a fallback strategy; the quality sizes are filled by whoever plays CameraX.
package androidx.camera.video;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import app.metadata.CameraMetadataImpl;

import java.util.ArrayList;
import java.util.List;

public final class QualitySelector {
    // The size of each quality, by index, filled by whoever plays CameraX; LOWEST and HIGHEST pick among them.
    public static final List<Size> SIZES = new ArrayList<>();
    public static final int LOWEST = 4, HIGHEST = 5;

    public final List<Integer> qualities;

    public QualitySelector(List<Integer> qualities, Object fallbackStrategy) {
        this.qualities = qualities;
    }

    // The size of a quality the camera's sensor can record, else null.
    public static Size getResolution(Object cameraInfo, int quality) {
        Rect array = (Rect) ((CameraMetadataImpl) cameraInfo).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Size best = null;
        for (int i = 0; i < SIZES.size(); i++) {
            Size size = SIZES.get(i);
            boolean fits = array != null && size.getWidth() <= array.width() && size.getHeight() <= array.height();
            if (fits && (quality == i || quality == HIGHEST || (quality == LOWEST && best == null))) {
                best = size;
            }
        }
        return best;
    }
}
