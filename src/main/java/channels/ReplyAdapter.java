/*
 * Decodes with the MessageEncoder held in channel.tertiary and forwards the value to callback. A
 * RuntimeException from decoding or from the callback is logged under a tag built from
 * channel.secondary instead of propagating, so it never reaches whoever called reply.
 */
package channels;

import android.util.Log;

import java.nio.ByteBuffer;

import app.util.MultiHolder;
import messaging.ReplySink;
import platform.services.MessageReply;

// Decodes the reply to a message sent on a kind-20 channel and hands it to the sender's callback.
public final class ReplyAdapter implements ReplySink {
    public final int kind;
    public final MultiHolder channel;
    public final MessageReply callback;

    public ReplyAdapter(MultiHolder channel, MessageReply callback, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        try {
            callback.reply(((MessageEncoder) channel.tertiary).decode(reply));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + channel.secondary, "Failed to handle message reply", e);
        }
    }
}
