// Stands in for AndroidX core's WindowInsetsCompat: the insets of each type bit.
package app.compat;

import app.graphics.Insets;

import java.util.HashMap;
import java.util.Map;

public final class WindowInsetsCompat {
    public final Map<Integer, Insets> insets;

    public WindowInsetsCompat(Map<Integer, Insets> insets) {
        this.insets = new HashMap<>(insets);
    }
}
