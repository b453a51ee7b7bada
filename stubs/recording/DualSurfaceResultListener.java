// Stands in for CameraX's surface result listener of a dual processor input: releases it when done.
package recording;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

public class DualSurfaceResultListener implements Consumer<Object> {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public DualSurfaceResultListener(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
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
