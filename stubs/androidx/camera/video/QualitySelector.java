// Stands in for CameraX's QualitySelector: video qualities in order of preference, with a fallback strategy; SD, HD, FHD and UHD have the sizes CameraX documents.
package androidx.camera.video;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import app.metadata.CameraMetadataImpl;

import java.util.Arrays;
import java.util.List;

public final class QualitySelector {
    // SD, HD, FHD and UHD in that order; LOWEST and HIGHEST pick among them.
    public static final List<Size> SIZES = Arrays.asList(new Size(720, 480), new Size(1280, 720), new Size(1920, 1080), new Size(3840, 2160));
    public static final int LOWEST = 4, HIGHEST = 5;

    public final List<Integer> qualities;

    public QualitySelector(List<Integer> qualities, Object fallbackStrategy) {
        // The fallback strategy is ignored here, while CameraX uses it when none of the listed
        // qualities is supported.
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
