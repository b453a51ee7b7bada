// Stands in for CameraX's output-surface close listeners: kind 1 of a DefaultSurfaceProcessor, kind 2 of a DualSurfaceProcessor.
package result;

import android.view.Surface;

import java.util.function.Consumer;

import preview.OutputSurface;
import preview.DefaultSurfaceProcessor;
import recording.DualSurfaceProcessor;

public class ConsumerAdapter implements Consumer<Object> {
    public final Object owner;
    public final Object target;
    public final int kind;

    public ConsumerAdapter(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    // Kinds 1 and 2: a close request closes the output and stops drawing to its surface.
    @Override
    public void accept(Object event) {
        switch (kind) {
            case 1: {
                OutputSurface output = (OutputSurface) target;
                output.close();
                DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) owner;
                Surface removed = processor.outputSurfaces.remove(output);
                if (removed != null) {
                    processor.renderer.removeOutputSurface(removed);
                }
                return;
            }
            case 2: {
                OutputSurface output = (OutputSurface) target;
                output.close();
                DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
                Surface removed = processor.outputSurfaces.remove(output);
                if (removed != null) {
                    processor.renderer.removeOutputSurface(removed);
                }
                return;
            }
            default:
                return;
        }
    }
}
