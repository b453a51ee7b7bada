// Stands in for an AndroidX LifecycleOwner: its lifecycle registry.
package app.capture;

import androidx.lifecycle.LifecycleRegistry;

public class LifecycleHolder {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry();

    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }
}
