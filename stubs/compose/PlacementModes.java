// Stands in for Compose's placement-mode helper: a mode is active when one is set.
package compose;

public class PlacementModes {
    public static final PlacementModes INSTANCE = new PlacementModes();

    public boolean isActive(Object mode) {
        return mode != null;
    }
}
