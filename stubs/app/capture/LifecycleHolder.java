// Stands in for an AndroidX LifecycleOwner: its lifecycle registry.
package app.capture;

import androidx.lifecycle.t_2;

public class LifecycleHolder {
    private final t_2 owner = new t_2();

    public t_2 getOwner() {
        return owner;
    }
}
