// Stands in for a CameraX camera-state listener; staysRegistered marks one that stays registered.
package camera;

public class CameraStateListener {
    public boolean staysRegistered;
}
