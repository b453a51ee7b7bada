// Stands in for a CameraX disposable lifecycle.
package core;

public interface Lifecycle {
    void dispose();
}
