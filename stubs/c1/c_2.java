// Stands in for a CameraX holder of camera-state listeners, guarded by the list itself.
package c1;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<Object> l = new ArrayList<>();
}
