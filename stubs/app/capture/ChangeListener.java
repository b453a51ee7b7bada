// Stands in for a CameraX change listener.
package app.capture;

public interface ChangeListener {
    void onChanged(Object value);
}
