// Stands in for CameraX's TakePictureRequest state: capture future, done flag, pipeline.
package app.processing;

import com.google.common.util.concurrent.SettableFuture;

public class ProcessingState {
    public boolean done;
    public final SettableFuture<Object> future = SettableFuture.create();
    public final ProcessingPipeline processor;

    public ProcessingState(ProcessingPipeline processor) {
        this.processor = processor;
    }

    public void finish() {
        done = true;
    }
}
