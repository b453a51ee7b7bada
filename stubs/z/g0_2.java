// Stands in for CameraX's FocusMeteringResult.
package z;

public class g0_2 {
    public final boolean a;

    public g0_2(boolean focusSuccessful) {
        this.a = focusSuccessful;
    }
}
