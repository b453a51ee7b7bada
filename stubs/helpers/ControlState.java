// Stand-in for camera-pipe integration's zoom control state.
package helpers;

public final class ControlState {
}
