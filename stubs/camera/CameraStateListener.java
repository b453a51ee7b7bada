// Stands in for a CameraX camera-state listener; b marks one that stays registered.
package camera;

public class CameraStateListener {
    public boolean b;
}
