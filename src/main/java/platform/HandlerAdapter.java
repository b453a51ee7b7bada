/*
 * Bridges a binary channel to a typed MessageHandler. handleMessage takes the codec from the
 * channel holder, decodes the incoming bytes, and passes the result on with a kind-0 MessageReply,
 * so whatever the handler answers is encoded back to bytes for the ReplySink.
 */
package platform;

import android.util.Log;

import java.nio.ByteBuffer;

import app.util.MultiHolder;
import channels.BinaryHandler;
import channels.MessageEncoder;
import channels.MessageHandler;
import messaging.ReplySink;
import platform.services.MessageReply;

// Decodes a message arriving on a kind-20 channel for its handler and encodes the handler's reply.
public final class HandlerAdapter implements BinaryHandler {
    public final int kind;
    /**
     * The holder's secondary value names the channel in the error log tag, and its tertiary value
     * is the codec.
     */
    public final MultiHolder channel;
    public final MessageHandler handler;

    public HandlerAdapter(MultiHolder channel, MessageHandler handler, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void handleMessage(ByteBuffer message, ReplySink reply) {
        // The codec is fetched on each message, so it is whatever the holder carries at that
        // moment.
        MessageEncoder codec = (MessageEncoder) channel.tertiary;
        try {
            handler.handleMessage(codec.decode(message), new MessageReply(reply, codec, 0));
        } catch (RuntimeException e) {
            // A failing handler still answers, so the sender is not left waiting.
            Log.e("BasicMessageChannel#" + channel.secondary, "Failed to handle message", e);
            reply.reply(null);
        }
    }
}
