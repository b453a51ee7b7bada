// Stands in for AndroidX core's FontResourcesParserCompat.FontFamilyFilesResourceEntry.
package fonts;

import java.util.ArrayList;
import java.util.List;

public final class FontFamilyEntry {
    // Each font: {resource id, weight, italic (1) or not (0)}.
    public final List<int[]> fonts = new ArrayList<>();
}
