// Stands in for a CameraX camera-pipe resource released once.
package resources;

public class ClosableResource {
    public synchronized void release() {
    }
}
