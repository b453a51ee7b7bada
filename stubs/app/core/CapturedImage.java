// Stands in for CameraX's ImageProxy: an image closed once.
package app.core;

public class CapturedImage implements AutoCloseable {
    public boolean closed;

    @Override
    public synchronized void close() {
        closed = true;
    }
}
