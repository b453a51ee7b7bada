// Stands in for CameraX's SurfaceOutput.Event: a close request from one output surface.
package core;

public class StateChange {
    public StateChange(Object surfaceOutput) {
    }
}
