// Stands in for CameraX's SessionConfig.OutputConfig (its parts are not read here).
package core;

import java.util.List;

public class OutputConfig {
    public OutputConfig(app.capture.DeferrableSurface surface, List<?> sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId, DynamicRange dynamicRange) {
    }
}
