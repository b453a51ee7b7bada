/*
 * Wraps the PDF's raw bytes as a one-element list for the channel, in both directions.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of openDocumentData: the PDF's bytes.
public final class OpenDataMessage {
    public byte[] data;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(data);
        return list;
    }

    public static OpenDataMessage fromList(List<Object> list) {
        OpenDataMessage msg = new OpenDataMessage();
        // The array is taken as it arrives; the codec delivers it as byte[].
        msg.data = (byte[]) list.get(0);
        return msg;
    }
}
