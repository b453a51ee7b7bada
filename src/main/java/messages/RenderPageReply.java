/*
 * Carries a finished render's pixel size and output file path as a three-element list, written and
 * read in the same order.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Reply to renderPage: the image's size and the path of the file it was written to.
public final class RenderPageReply {
    public Long width;
    public Long height;
    public String path;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(width);
        list.add(height);
        list.add(path);
        return list;
    }

    public static RenderPageReply fromList(List<Object> list) {
        RenderPageReply reply = new RenderPageReply();
        // Sizes go through toLong, so an Integer 800 arrives as 800L.
        reply.width = ApiCodec.toLong(list.get(0));
        reply.height = ApiCodec.toLong(list.get(1));
        reply.path = (String) list.get(2);
        return reply;
    }
}
