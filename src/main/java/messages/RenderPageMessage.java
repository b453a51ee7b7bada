/*
 * Carries renderPage's arguments as a six-element list in field order. Numeric fields go through
 * toLong, so Integers from the channel become Longs. The colour string is cast directly, so it may
 * be null.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments of renderPage: the open page, the image size in pixels, the image format (0 JPEG,
 * 1 PNG, 2 WEBP), an optional background colour and the compression quality.
 */
public final class RenderPageMessage {
    public String pageId;
    public Long width;
    public Long height;
    /**
     * Only the codes 0 to 2 are listed above; this class checks none of them.
     */
    public Long format;
    /**
     * Optional, so null is kept as it is.
     */
    public String backgroundColor;
    public Long quality;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(pageId);
        list.add(width);
        list.add(height);
        list.add(format);
        list.add(backgroundColor);
        list.add(quality);
        return list;
    }

    public static RenderPageMessage fromList(List<Object> list) {
        RenderPageMessage msg = new RenderPageMessage();
        msg.pageId = (String) list.get(0);
        msg.width = ApiCodec.toLong(list.get(1));
        msg.height = ApiCodec.toLong(list.get(2));
        msg.format = ApiCodec.toLong(list.get(3));
        msg.backgroundColor = (String) list.get(4);
        // toLong keeps a missing quality as null instead of turning it into 0.
        msg.quality = ApiCodec.toLong(list.get(5));
        return msg;
    }
}
