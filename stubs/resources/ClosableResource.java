// Stands in for a CameraX camera-pipe resource released once.
package resources;

public class ClosableResource {
    public boolean released;

    public synchronized void release() {
        released = true;
    }
}
