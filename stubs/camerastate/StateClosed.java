// Stands in for CameraX camera-pipe's closed camera state; INSTANCE is the plain closed state.
package camerastate;

public class StateClosed extends CameraState {
    public static final StateClosed INSTANCE = new StateClosed();
}
