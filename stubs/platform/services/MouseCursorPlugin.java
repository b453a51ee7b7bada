// Stands in for the Flutter embedding's MouseCursorPlugin: the view it sets cursors on and the cursor-name table.
package platform.services;

import java.util.HashMap;

public final class MouseCursorPlugin {
    // Cursor name -> PointerIcon type, filled on first use.
    public static HashMap<String, Integer> systemCursorConstants;
    public final embedding.MouseCursorViewDelegate view;

    public MouseCursorPlugin(embedding.MouseCursorViewDelegate view) {
        this.view = view;
    }
}
