// Stands in for the Flutter embedding's MouseCursorPlugin.MouseCursorViewDelegate: the view whose pointer icon is set.
package t4;

import android.view.PointerIcon;

public interface a_2 {
    void setPointerIcon(PointerIcon icon);
}
