// Stands in for CameraX's closeable image item.
package core;

public interface Closeable extends AutoCloseable {
    @Override
    void close();
}
