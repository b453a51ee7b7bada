// Stands in for Compose's lazy-layout mode table: the mode kept for each key.
package compose;

import java.util.HashMap;

public class ModeTable {
    public final HashMap<Object, Object> modes = new HashMap<>();

    public Object modeOf(Object key) {
        return modes.get(key);
    }
}
