// Stands in for a CameraX control with a pending target value applied when it differs from the current one.
package core;

import java.util.concurrent.atomic.AtomicReference;

public class PendingValueControl {
    public final AtomicReference<Object> pendingValue = new AtomicReference<>();
    public int current;
    public int applyCount;

    // current value
    public int currentValue() {
        return current;
    }

    // re-applies the control to the camera
    public void reapply() {
        applyCount++;
    }
}
