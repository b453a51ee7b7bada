// Stands in for AndroidX core's WindowInsetsCompat.BuilderImpl: copies insets, replaces some, builds.
package app.compat;

import app.graphics.ModeFlags;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigWriter {
    protected final Map<Integer, ModeFlags> insets;

    protected ConfigWriter(Config config) {
        this.insets = new HashMap<>(config.insets);
    }

    // Sets the insets of every type bit in typeMask.
    public void apply(int typeMask, ModeFlags value) {
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((typeMask & bit) != 0) {
                insets.put(bit, value);
            }
        }
    }

    public Config build() {
        return new Config(insets);
    }
}
