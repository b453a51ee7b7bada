// Stands in for CameraX's pipeline step: kind 0 a postview bitmap, kind 2 a final image.
package app.processing;

public class ProcessTask implements Runnable {
    public final ProcessingPipeline pipeline;
    public final Object input;

    public ProcessTask(ProcessingPipeline pipeline, Object input, int kind) {
        this.pipeline = pipeline;
        this.input = input;
    }

    @Override
    public void run() {
        synchronized (pipeline.processed) {
            pipeline.processed.add(input);
        }
    }
}
