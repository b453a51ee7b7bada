// Stands in for Compose's lazy-layout mode table (shrunk name): the mode kept for each key.
package t;

import java.util.HashMap;

public class d1_2 {
    public final HashMap<Object, Object> modes = new HashMap<>();

    public Object d(Object key) {
        return modes.get(key);
    }
}
