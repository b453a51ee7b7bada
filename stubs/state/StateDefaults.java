// Stands in for the CameraX state defaults: the initial-state marker.
package state;

public final class StateDefaults {
    public static final Object INITIAL = new Object();
}
