// Stands in for CameraX's transformation-info listener of a surface processor input; kind 1 keeps it on the processor.
package surface;

import java.util.function.Consumer;

public class SurfaceConfigurer implements Consumer<Object> {
    public final Object processor;

    public SurfaceConfigurer(Object processor, Object request, int kind) {
        this.processor = processor;
    }

    @Override
    public void accept(Object transformInfo) {
        ((preview.DefaultSurfaceProcessor) processor).transformInfo = transformInfo;
    }
}
