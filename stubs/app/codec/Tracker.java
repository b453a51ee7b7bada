// Stands in for CameraX's observer tracker: consumers mapped to their holders.
package app.codec;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public final Map<Object, Object> holders = new HashMap<>();
}
