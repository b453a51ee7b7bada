/*
 * Carries getPage's answer as a three-element list: id, width, height. fromList reads the elements
 * in the same order toList writes them.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Reply to getPage: the open page's id (none with autoClose) and its size in points.
public final class GetPageReply {
    public String id;
    public Double width;
    public Double height;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(id);
        list.add(width);
        list.add(height);
        return list;
    }

    public static GetPageReply fromList(List<Object> list) {
        GetPageReply reply = new GetPageReply();
        reply.id = (String) list.get(0);
        // The sizes are cast straight to Double, so they must arrive as floating-point values or
        // null.
        reply.width = (Double) list.get(1);
        reply.height = (Double) list.get(2);
        return reply;
    }
}
