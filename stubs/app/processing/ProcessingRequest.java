// Stands in for CameraX's ProcessingRequest: id and the capture state it drives.
package app.processing;

public class ProcessingRequest {
    public final int id;
    public final ProcessingState state;

    public ProcessingRequest(int id, ProcessingState state) {
        this.id = id;
        this.state = state;
    }
}
