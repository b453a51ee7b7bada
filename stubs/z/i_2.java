// Stands in for CameraX's dual-camera input info: resolution, crop, camera, rotation, mirroring.
package z;

import android.graphics.Rect;
import android.util.Size;

public class i_2 {
    public final Size a;
    public final Rect b;
    public final f0.e0_2 c;
    public final int d;
    public final boolean e;

    public i_2(Size resolution, Rect cropRect, f0.e0_2 camera, int rotation, boolean mirroring) {
        this.a = resolution;
        this.b = cropRect;
        this.c = camera;
        this.d = rotation;
        this.e = mirroring;
    }
}
