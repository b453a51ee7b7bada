// Stands in for CameraX's LensFacingCameraFilter: keeps cameras of one lens facing.
package core;

public class LensFacingCameraFilter {
    public final int lensFacing;

    public LensFacingCameraFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LensFacingCameraFilter && ((LensFacingCameraFilter) o).lensFacing == lensFacing;
    }

    @Override
    public int hashCode() {
        return lensFacing;
    }
}
