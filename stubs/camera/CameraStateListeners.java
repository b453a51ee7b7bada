// Stands in for a CameraX holder of camera-state listeners, guarded by the list itself.
package camera;

import java.util.ArrayList;
import java.util.List;

public class CameraStateListeners {
    public final List<Object> listeners = new ArrayList<>();
}
