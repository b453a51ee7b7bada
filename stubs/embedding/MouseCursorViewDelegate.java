// Stands in for the Flutter embedding's MouseCursorPlugin.MouseCursorViewDelegate: the view whose pointer icon is set.
package embedding;

import android.view.PointerIcon;

public interface MouseCursorViewDelegate {
    void setPointerIcon(PointerIcon icon);
}
