// Stands in for CameraX's ExtraCroppingQuirk: the device models that crop extra (upper-cased), with the SDK
// levels affected (null = all); the device's table is filled by whoever plays the device.
package androidx.camera.camera2.compat.quirk;

import android.util.Range;

import java.util.HashMap;
import java.util.Map;

public final class ExtraCroppingQuirk {
    /**
     * Empty here; CameraX fills it with fixed models.
     */
    public static final Map<String, Range<Integer>> SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP = new HashMap<>();

    private ExtraCroppingQuirk() {}
}
