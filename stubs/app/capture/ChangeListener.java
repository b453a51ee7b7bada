// Stands in for a CameraX change listener.
package app.capture;

public interface ChangeListener {
}
