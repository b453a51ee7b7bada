// Stand-in for CameraX's DynamicRangesCompat API 33 impl: the dynamic range profiles a camera reports.
package app.compat;

import android.hardware.camera2.params.DynamicRangeProfiles;

public final class DynamicRangeProfilesWrapper {
    public final DynamicRangeProfiles profiles;

    public DynamicRangeProfilesWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
