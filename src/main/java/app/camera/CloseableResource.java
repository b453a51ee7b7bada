/*
 * A single close method without checked exceptions, implemented by Transaction.
 */
package app.camera;

public interface CloseableResource {
    void close();
}
