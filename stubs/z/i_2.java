// Stands in for CameraX's dual-camera input info (its parts are not read here).
package z;

import android.graphics.Rect;
import android.util.Size;

public class i_2 {
    public i_2(Size resolution, Rect cropRect, f0.e0_2 camera, int rotation, boolean mirroring) {
    }
}
