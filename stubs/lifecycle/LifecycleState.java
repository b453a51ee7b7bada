// Stands in for CameraX camera-pipe's graph lifecycle states.
package lifecycle;

public enum LifecycleState {
    START
}
