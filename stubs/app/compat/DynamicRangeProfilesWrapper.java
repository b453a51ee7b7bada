// Stand-in for CameraX's DynamicRangesCompat API 33 impl: the dynamic range profiles a camera reports.
package app.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

public final class DynamicRangeProfilesWrapper {
    public final DynamicRangeProfiles profiles;

    public DynamicRangeProfilesWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }

    // Without reported profiles only standard dynamic range is supported.
    public Set<Long> getSupportedProfiles() {
        return profiles == null
                ? Collections.singleton(DynamicRangeProfiles.STANDARD)
                : profiles.getSupportedProfiles();
    }
}
