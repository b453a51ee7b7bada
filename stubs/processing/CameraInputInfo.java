// Stands in for CameraX's dual-camera input info (its parts are not read here).
package processing;

import android.graphics.Rect;
import android.util.Size;

public class CameraInputInfo {
    public CameraInputInfo(Size resolution, Rect cropRect, core.CameraInternal camera, int rotation, boolean mirroring) {
    }
}
