// Stands in for CameraX's surface edge: releases its Surface once closed.
package processing;

import android.view.Surface;

public class EdgeSurface {
    public boolean closed;
    public Surface surface;

    public void update() {
        if (closed && surface != null) {
            surface.release();
            surface = null;
        }
    }
}
