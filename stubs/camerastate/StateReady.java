// Stands in for CameraX camera-pipe's open camera state.
package camerastate;

public final class StateReady extends CameraState {
}
