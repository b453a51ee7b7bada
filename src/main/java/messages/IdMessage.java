/*
 * Wraps a single id string as a one-element list for the channel, in both directions.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of closeDocument and closePage: the document's or page's id.
public final class IdMessage {
    public String id;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    public static IdMessage fromList(List<Object> list) {
        IdMessage msg = new IdMessage();
        // Only element 0 is read; any extra elements are ignored.
        msg.id = (String) list.get(0);
        return msg;
    }
}
