// Stands in for a CameraX holder that collects finished entries.
package app.extensions;

import java.util.ArrayList;
import java.util.List;

public class ExtensionsHolder {
    public final List<Entry> sink = new ArrayList<>();
}
