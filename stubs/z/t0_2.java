// Stands in for a CameraX resource closed when its future fails.
package z;

public class t0_2 implements AutoCloseable {
    @Override
    public synchronized void close() {
    }
}
