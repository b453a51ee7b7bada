// Stands in for CameraX's LensFacingCameraFilter: keeps cameras of one lens facing.
package f0;

public class q1_2 {
    public final int a;

    public q1_2(int lensFacing) {
        this.a = lensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof q1_2 && ((q1_2) o).a == a;
    }

    @Override
    public int hashCode() {
        return a;
    }
}
