// Stands in for CameraX's Consumer of surface-output events.
package functional;

public interface EventCallback {
    void accept(Object event);
}
