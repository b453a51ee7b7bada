/*
 * Wraps one path string as a one-element list. The same class serves both the file and the asset
 * variant of opening.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of openDocumentFile and openDocumentAsset: a file path or an asset path.
public final class OpenPathMessage {
    public String path;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    public static OpenPathMessage fromList(List<Object> list) {
        OpenPathMessage msg = new OpenPathMessage();
        // The same string field holds either kind of path, so the caller's choice of method
        // decides how it is read.
        msg.path = (String) list.get(0);
        return msg;
    }
}
