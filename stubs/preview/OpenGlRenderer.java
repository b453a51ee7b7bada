// Stands in for CameraX's OpenGlRenderer: GL thread, input texture and the output surfaces it draws to.
package preview;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class OpenGlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int textureId;
    public final List<Surface> outputs = new ArrayList<>();

    public void addOutputSurface(Surface surface) {
        // No initialized or GL-thread check is made here, unlike CameraX, which throws.
        if (!outputs.contains(surface)) {
            outputs.add(surface);
        }
    }

    public void removeOutputSurface(Surface surface) {
        outputs.remove(surface);
    }
}
