/*
 * Carries getPage's arguments as a three-element list in the order documentId, pageNumber,
 * autoClose. toList and fromList must keep that order.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of getPage: the document, the one-based page number, and whether to close the page at once.
public final class GetPageMessage {
    public String documentId;
    public Long pageNumber;
    public Boolean autoClose;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(documentId);
        list.add(pageNumber);
        list.add(autoClose);
        return list;
    }

    public static GetPageMessage fromList(List<Object> list) {
        GetPageMessage msg = new GetPageMessage();
        msg.documentId = (String) list.get(0);
        // Goes through toLong because a small page number may arrive as an Integer.
        msg.pageNumber = ApiCodec.toLong(list.get(1));
        // A null autoClose passes the cast and stays null.
        msg.autoClose = (Boolean) list.get(2);
        return msg;
    }
}
