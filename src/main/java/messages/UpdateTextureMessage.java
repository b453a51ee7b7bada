/*
 * Carries fourteen values for drawing part of a page into a texture, as a list in field order.
 * Index 0 is documentId and index 13 is background. toList and fromList must keep the same order,
 * because fromList reads by position only.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments of updateTexture: which page goes into which texture, the texture's size, the full
 * render size of the page, the source offset in it, the destination offset and size in the texture,
 * and an optional background colour.
 */
public final class UpdateTextureMessage {
    public String documentId;
    public Long pageNumber;
    public Long textureId;
    public Long textureWidth;
    public Long textureHeight;
    /**
     * The full page size is a Double, unlike the Long pixel fields, so it can be fractional.
     */
    public Double fullWidth;
    public Double fullHeight;
    /**
     * destinationX and destinationY are where the copied region lands in the texture, and width
     * and height are that region's size.
     */
    public Long destinationX;
    public Long destinationY;
    public Long width;
    public Long height;
    /**
     * sourceX and sourceY are offsets into the full-size render.
     */
    public Long sourceX;
    public Long sourceY;
    public String background;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(documentId);
        list.add(pageNumber);
        list.add(textureId);
        list.add(textureWidth);
        list.add(textureHeight);
        list.add(fullWidth);
        list.add(fullHeight);
        list.add(destinationX);
        list.add(destinationY);
        list.add(width);
        list.add(height);
        list.add(sourceX);
        list.add(sourceY);
        list.add(background);
        return list;
    }

    public static UpdateTextureMessage fromList(List<Object> list) {
        UpdateTextureMessage msg = new UpdateTextureMessage();
        msg.documentId = (String) list.get(0);
        msg.pageNumber = ApiCodec.toLong(list.get(1));
        msg.textureId = ApiCodec.toLong(list.get(2));
        msg.textureWidth = ApiCodec.toLong(list.get(3));
        msg.textureHeight = ApiCodec.toLong(list.get(4));
        // Cast directly, so these two must arrive as Doubles; an Integer here would throw
        // ClassCastException.
        msg.fullWidth = (Double) list.get(5);
        msg.fullHeight = (Double) list.get(6);
        msg.destinationX = ApiCodec.toLong(list.get(7));
        msg.destinationY = ApiCodec.toLong(list.get(8));
        msg.width = ApiCodec.toLong(list.get(9));
        msg.height = ApiCodec.toLong(list.get(10));
        msg.sourceX = ApiCodec.toLong(list.get(11));
        msg.sourceY = ApiCodec.toLong(list.get(12));
        // Optional background; null is kept as it is.
        msg.background = (String) list.get(13);
        return msg;
    }
}
