// Stands in for a CameraX camera-pipe registry of watchers, under a lock.
package app.state;

import java.util.HashSet;
import java.util.Set;

public class Registry {
    public final Object lock = new Object();
    public final Set<Object> watchers = new HashSet<>();
}
