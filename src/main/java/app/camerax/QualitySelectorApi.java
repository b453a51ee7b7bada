/*
 * Builds CameraX QualitySelector objects from channel values and looks up recording resolutions.
 * Qualities arrive as Numbers and are narrowed with intValue, so a Long index such as 3 becomes
 * the int 3 before it reaches QualitySelector.
 */
package app.camerax;

import android.util.Size;

import androidx.camera.video.QualitySelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The host side of the QualitySelector Pigeon API. Qualities travel as their index: SD, HD, FHD,
 * UHD, lowest, highest.
 */
public class QualitySelectorApi {
    public final CameraRegistrar registrar;

    public QualitySelectorApi(CameraRegistrar registrar) {
        this.registrar = registrar;
    }

    public QualitySelector from(Object quality, Object fallbackStrategy) {
        return new QualitySelector(Collections.singletonList(((Number) quality).intValue()), fallbackStrategy);
    }

    public QualitySelector fromOrderedList(List<?> qualities, Object fallbackStrategy) {
        // The input list's order is kept as it arrived, and an empty input list yields an empty
        // order list.
        List<Integer> order = new ArrayList<>();
        for (Object quality : qualities) {
            order.add(((Number) quality).intValue());
        }
        return new QualitySelector(order, fallbackStrategy);
    }

    // The size as [width, height], or null when the camera cannot record that quality.
    public List<Object> getResolution(Object cameraInfo, Object quality) {
        Size size = QualitySelector.getResolution(cameraInfo, ((Number) quality).intValue());
        // Width and height are widened to long before boxing, so the reply holds Long values; for
        // example, a 1920x1080 size becomes [1920L, 1080L].
        return size == null ? null : Arrays.asList((Object) (long) size.getWidth(), (long) size.getHeight());
    }
}
