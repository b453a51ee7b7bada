// Stands in for a CameraX resource closed when its future fails.
package core;

public class ClosedOnFailure implements AutoCloseable {
    @Override
    public synchronized void close() {
    }
}
