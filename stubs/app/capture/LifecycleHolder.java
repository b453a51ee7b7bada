// Stands in for an AndroidX LifecycleOwner: its lifecycle registry.
package app.capture;

import androidx.lifecycle.LifecycleRegistry;

public class LifecycleHolder {
    private final LifecycleRegistry owner = new LifecycleRegistry();

    public LifecycleRegistry getOwner() {
        return owner;
    }
}
