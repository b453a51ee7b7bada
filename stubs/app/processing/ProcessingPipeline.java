// Stands in for CameraX's image pipeline: its executor and the one result callback.
package app.processing;

import app.camera.DataStoreUpdater;

import java.util.concurrent.Executor;

public class ProcessingPipeline {
    public final Executor executor;
    public DataStoreUpdater callback;
    // postview bitmaps and images handed over by ProcessTask
    public final java.util.List<Object> processed = new java.util.ArrayList<>();

    public ProcessingPipeline(Executor executor) {
        this.executor = executor;
    }
}
