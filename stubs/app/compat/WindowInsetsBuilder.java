// Stands in for AndroidX core's WindowInsetsCompat.BuilderImpl: copies insets, replaces some, builds.
package app.compat;

import app.graphics.Insets;

import java.util.HashMap;
import java.util.Map;

public abstract class WindowInsetsBuilder {
    protected final Map<Integer, Insets> insets;

    protected WindowInsetsBuilder(WindowInsetsCompat windowInsets) {
        this.insets = new HashMap<>(windowInsets.insets);
    }

    // Sets the insets of every type bit in typeMask.
    public void apply(int typeMask, Insets value) {
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((typeMask & bit) != 0) {
                insets.put(bit, value);
            }
        }
    }

    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(insets);
    }
}
