// Stands in for a CameraX registry node: its parent and the items active in it.
package cameracore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RegistryBase {
    public RegistryBase parent;
    // items registered under this node
    public Object children = new ArrayList<Object>();
    public final Set<Object> active = new HashSet<>();
}
