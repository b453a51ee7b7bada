// Stands in for CameraX's UseCaseConfig: options by key, capture type and stabilization modes (0 = unset).
package app.usecase;

import java.util.HashMap;
import java.util.Map;

public class UseCaseConfig<T> {
    public static final Object CAPTURE_TYPE_OPTION = "camerax.core.useCase.captureType";
    public static final Object PREVIEW_STABILIZATION_OPTION = "camerax.core.useCase.previewStabilizationMode";
    public static final Object VIDEO_STABILIZATION_OPTION = "camerax.core.useCase.videoStabilizationMode";

    public final Map<Object, Object> options = new HashMap<>();

    public boolean containsOption(Object option) {
        return options.containsKey(option);
    }

    /**
     * An unset capture type gives null here, unlike CameraX, whose retrieveOption throws
     * IllegalArgumentException for a missing option.
     */
    public CaptureType getCaptureType() {
        return (CaptureType) options.get(CAPTURE_TYPE_OPTION);
    }

    public int getPreviewStabilizationMode() {
        Object mode = options.get(PREVIEW_STABILIZATION_OPTION);
        return mode == null ? 0 : (Integer) mode;
    }

    public int getVideoStabilizationMode() {
        Object mode = options.get(VIDEO_STABILIZATION_OPTION);
        return mode == null ? 0 : (Integer) mode;
    }
}
