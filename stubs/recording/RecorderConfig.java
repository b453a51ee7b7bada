// Stands in for CameraX's dual-input OpenGlRenderer: GL thread, the two input textures and the output surfaces.
package recording;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class RecorderConfig {
    public boolean initialized;
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;
    public final List<Surface> outputs = new ArrayList<>();

    public void addOutputSurface(Surface surface) {
        if (!outputs.contains(surface)) {
            outputs.add(surface);
        }
    }

    public void removeOutputSurface(Surface surface) {
        outputs.remove(surface);
    }
}
