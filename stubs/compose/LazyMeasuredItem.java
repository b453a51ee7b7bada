// Stands in for Compose's lazy-layout measured item; what it is built from is not read here.
package compose;

import java.util.Map;

public class LazyMeasuredItem {
    public LazyMeasuredItem(LazyItemKey key, LazyLayoutState state, int index, Map<?, ?> placeables, Map<?, ?> extras, GraphicsLayer layer, Modifier modifiers,
            boolean active) {
    }
}
