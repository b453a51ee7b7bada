// Stands in for a CameraX control with a pending target value (s) applied when it differs from the current one.
package core;

import java.util.concurrent.atomic.AtomicReference;

public class PendingValueControl {
    public final AtomicReference<Object> s = new AtomicReference<>();
    public int current;
    public int applyCount;

    // current value
    public int I() {
        return current;
    }

    // re-applies the control to the camera
    public void M() {
        applyCount++;
    }
}
