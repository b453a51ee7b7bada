// Stands in for CameraX's DefaultSurfaceProcessor: input surfaces, output surfaces and pending snapshots on the GL thread.
package preview;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import util.ExecutionContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final OpenGlRenderer renderer;
    public final ExecutionContext executor;
    public final Handler handler;
    public final List<SessionItem> items = new ArrayList<>();
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public int activeInputs;
    public Object transformInfo;
    public int frames;

    public DefaultSurfaceProcessor(OpenGlRenderer renderer, ExecutionContext executor, Handler handler) {
        this.renderer = renderer;
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only latches and counts the frame; CameraX's processor also renders it to each output
        // surface.
        surfaceTexture.updateTexImage();
        frames++;
    }
}
