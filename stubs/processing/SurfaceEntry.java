// Stands in for a CameraX output surface edge kept in an output map; released once.
package processing;

public class SurfaceEntry {
    public boolean released;

    public synchronized void release() {
        released = true;
    }
}
