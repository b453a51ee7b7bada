// Stands in for CameraX's LensFacingCameraFilter: keeps cameras of one lens facing.
package core;

public class LensFacingCameraFilter {
    public final int a;

    public LensFacingCameraFilter(int lensFacing) {
        this.a = lensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LensFacingCameraFilter && ((LensFacingCameraFilter) o).a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
