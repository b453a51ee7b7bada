// Stands in for CameraX's render output surface: releases its Surface once released.
package render;

import android.view.Surface;

public class RenderSurface {
    public boolean released;
    public Surface surface;

    public void update() {
        if (released && surface != null) {
            surface.release();
            surface = null;
        }
    }
}
