/*
 * Wraps the id of the texture to release as a one-element list for the channel.
 */
package messages;

import java.util.ArrayList;
import java.util.List;

// Arguments of unregisterTexture: the texture's id.
public final class UnregisterTextureMessage {
    public Long id;

    public List<Object> toList() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    public static UnregisterTextureMessage fromList(List<Object> list) {
        UnregisterTextureMessage msg = new UnregisterTextureMessage();
        // toLong turns an Integer id into a Long and leaves null as null.
        msg.id = ApiCodec.toLong(list.get(0));
        return msg;
    }
}
