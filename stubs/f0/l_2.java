// Stands in for CameraX's SessionConfig.OutputConfig (its parts are not read here).
package f0;

import java.util.List;

public class l_2 {
    public l_2(app.capture.DeferrableSurface surface, List<?> sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId, z.c0_2 dynamicRange) {
    }
}
