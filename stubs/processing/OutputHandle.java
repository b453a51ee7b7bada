// Stands in for CameraX's SurfaceOutput: closed once.
package processing;

public class OutputHandle {
    public boolean closed;

    public synchronized void close() {
        closed = true;
    }
}
