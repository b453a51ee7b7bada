// Stands in for CameraX's quirk of devices whose codec info reports wrong supported sizes.
package androidx.camera.video.internal.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

public final class MediaCodecInfoReportIncorrectInfoQuirk {
    public static boolean load() {
        return Arrays.asList("NOKIA 1", "MOTO C", "INFINIX X650").contains(Build.MODEL.toUpperCase(Locale.ROOT));
    }
}
