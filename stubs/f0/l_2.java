// Stands in for CameraX's SessionConfig.OutputConfig: surface, shared surfaces, mirror mode, surface group, dynamic range.
package f0;

import java.util.List;

public class l_2 {
    public final app.capture.DeferrableSurface a;
    public final List<?> b;
    public final Integer c;
    public final Integer d;
    public final z.c0_2 e;

    public l_2(app.capture.DeferrableSurface surface, List<?> sharedSurfaces, Integer mirrorMode, Integer surfaceGroupId, z.c0_2 dynamicRange) {
        this.a = surface;
        this.b = sharedSurfaces;
        this.c = mirrorMode;
        this.d = surfaceGroupId;
        this.e = dynamicRange;
    }
}
