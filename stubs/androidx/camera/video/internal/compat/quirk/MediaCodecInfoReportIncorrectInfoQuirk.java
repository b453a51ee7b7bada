// Stands in for CameraX's quirk of devices whose codec info reports wrong supported sizes: the affected
// models (upper-cased) are filled by whoever plays the device.
package androidx.camera.video.internal.compat.quirk;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediaCodecInfoReportIncorrectInfoQuirk {
    /**
     * Empty here; CameraX checks a fixed list of models.
     */
    public static final List<String> MODELS = new ArrayList<>();

    public static boolean load() {
        return MODELS.contains(Build.MODEL.toUpperCase(Locale.ROOT));
    }
}
