// Stands in for CameraX's SurfaceOutput: closed once.
package processing;

public class OutputHandle {
    public synchronized void close() {
    }
}
