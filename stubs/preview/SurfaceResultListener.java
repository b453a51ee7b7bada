// Stands in for CameraX's surface result listener: once the input surface is done with, it is released.
package preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import core.SurfaceRequest;

import java.util.function.Consumer;

public class SurfaceResultListener implements Consumer<Object> {
    public final DefaultSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceResultListener(DefaultSurfaceProcessor processor, SurfaceRequest request, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        processor.activeInputs--;
    }
}
