// Stands in for CameraX's FocusMeteringResult.
package core;

public class FocusMeteringResult {
    public final boolean a;

    public FocusMeteringResult(boolean focusSuccessful) {
        this.a = focusSuccessful;
    }
}
