// Stands in for AndroidX window's WindowLayoutInfo: the display features of a window.
package layout;

import java.util.List;

public final class LayoutInfo {
    public final List<Object> displayFeatures;

    public LayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutInfo && displayFeatures.equals(((LayoutInfo) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
