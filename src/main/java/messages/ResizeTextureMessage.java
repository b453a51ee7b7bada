/*
 * Carries a texture id and the new width and height as a three-element list, in that order in both
 * directions.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of resizeTexture: the texture's id and its new size in pixels.
public final class ResizeTextureMessage {
    public Long textureId;
    public Long width;
    public Long height;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(textureId);
        list.add(width);
        list.add(height);
        return list;
    }

    public static ResizeTextureMessage fromList(List<Object> list) {
        ResizeTextureMessage msg = new ResizeTextureMessage();
        // All three values go through toLong, so Integer or Long input both work and null stays
        // null.
        msg.textureId = ApiCodec.toLong(list.get(0));
        msg.width = ApiCodec.toLong(list.get(1));
        msg.height = ApiCodec.toLong(list.get(2));
        return msg;
    }
}
