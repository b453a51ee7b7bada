/*
 * Carries an opened document's id and page count as a two-element list, read back in the same
 * order.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Reply to the open calls: the document's id and its page count.
public final class OpenReply {
    public String id;
    public Long pagesCount;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(id);
        list.add(pagesCount);
        return list;
    }

    public static OpenReply fromList(List<Object> list) {
        OpenReply reply = new OpenReply();
        reply.id = (String) list.get(0);
        // toLong accepts the count whether it arrives as an Integer or a Long.
        reply.pagesCount = ApiCodec.toLong(list.get(1));
        return reply;
    }
}
