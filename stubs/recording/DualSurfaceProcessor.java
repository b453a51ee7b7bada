// Stands in for CameraX's DualSurfaceProcessor: primary and secondary inputs, output surfaces, on the GL thread.
package recording;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import preview.OutputSurface;
import util.ExecutionContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public DualOpenGlRenderer renderer;
    public ExecutionContext executor;
    public Handler handler;
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public int activeInputs;
    public int frames;

    // Both inputs are brought up to date on each frame of the secondary input.
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (primaryTexture != null) {
            primaryTexture.updateTexImage();
        }
        if (secondaryTexture != null) {
            secondaryTexture.updateTexImage();
        }
        // Nothing is drawn here; CameraX's processor then renders both textures to every output
        // surface.
        frames++;
    }
}
