// Stands in for CameraX's DeviceQuirks: the quirks present on this device, looked up by class.
package app.quirk;

import androidx.camera.video.internal.compat.quirk.MediaCodecInfoReportIncorrectInfoQuirk;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {
    public static final Quirks all = new Quirks();

    private final List<Object> quirks = new ArrayList<>();

    private Quirks() {
        if (MediaCodecInfoReportIncorrectInfoQuirk.load()) {
            quirks.add(new MediaCodecInfoReportIncorrectInfoQuirk());
        }
    }

    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (quirk.getClass() == type) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
