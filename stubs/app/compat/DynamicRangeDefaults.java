// Stand-in for CameraX's DynamicRangesCompat base impl: standard dynamic range only.
package app.compat;

import app.support.CompatHolder;

public final class DynamicRangeDefaults {
    public static final CompatHolder fallback = new CompatHolder(new DynamicRangeProfilesWrapper(null), 1);
}
