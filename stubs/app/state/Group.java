// Stands in for a CameraX camera-pipe group of waiters completed together.
package app.state;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public final Object lock = new Object();
    public final List<Object> members = new ArrayList<>();
}
