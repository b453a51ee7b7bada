// Stands in for AndroidX core's WindowInsetsCompat: the insets of each type bit.
package app.compat;

import app.graphics.ModeFlags;

import java.util.HashMap;
import java.util.Map;

public final class Config {
    public final Map<Integer, ModeFlags> insets;

    public Config(Map<Integer, ModeFlags> insets) {
        this.insets = new HashMap<>(insets);
    }
}
