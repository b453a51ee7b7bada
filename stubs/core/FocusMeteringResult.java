// Stands in for CameraX's FocusMeteringResult.
package core;

public class FocusMeteringResult {
    public final boolean focusSuccessful;

    public FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }
}
