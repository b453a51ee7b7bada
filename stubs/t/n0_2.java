// Stands in for a CameraX camera-state listener; b marks one that stays registered.
package t;

public class n0_2 {
    public boolean b;
}
