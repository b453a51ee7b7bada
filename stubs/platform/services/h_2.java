// Stands in for the Flutter embedding's MouseCursorPlugin: the view it sets cursors on and the cursor-name table.
package platform.services;

import java.util.HashMap;

public final class h_2 {
    // Cursor name -> PointerIcon type, filled on first use.
    public static HashMap<String, Integer> k_3;
    public final t4.a_2 i;

    public h_2(t4.a_2 view) {
        this.i = view;
    }
}
