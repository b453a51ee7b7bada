/*
 * Wraps a new texture's numeric id as a one-element list for the channel.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Reply to registerTexture: the new texture's id.
public final class RegisterTextureReply {
    public Long id;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    public static RegisterTextureReply fromList(List<Object> list) {
        RegisterTextureReply reply = new RegisterTextureReply();
        // toLong accepts the id whether it arrives as an Integer or a Long.
        reply.id = ApiCodec.toLong(list.get(0));
        return reply;
    }
}
