// Stands in for the Flutter embedding's AccessibilityChannel message handler (kind 10) and KeyboardChannel ("flutter/keyboard").
package handlers;

import java.nio.ByteBuffer;
import java.util.HashMap;

import app.util.MultiHolder;
import channels.BinaryHandler;
import channels.CallCodec;
import channels.EngineMessenger;
import channels.MessageHandler;
import channels.MethodCall;
import embedding.EmbedderKeyResponder;
import embedding.KeyResponder;
import messaging.ReplySink;
import platform.services.MessageReply;

public final class ChannelHandler implements MessageHandler, BinaryHandler {
    public MultiHolder owner;

    public ChannelHandler(MultiHolder owner, int kind) {
        this.owner = owner;
    }

    // Serves "flutter/keyboard"; owner is the keyboard manager (kind-7 MultiHolder) once set.
    public ChannelHandler(EngineMessenger messenger) {
        messenger.setHandler("flutter/keyboard", this);
    }

    // Accessibility messages: no accessibility bridge is attached, so each is answered with null.
    @Override
    public void handleMessage(Object message, MessageReply reply) {
        // Only a null reply here; Flutter's AccessibilityChannel first acts on announce, tap,
        // long-press, tooltip and focus messages, then replies null.
        reply.reply(null);
    }

    // getKeyboardState answers with the keys held down (physical -> logical); other methods are
    // not implemented.
    @Override
    public void handleMessage(ByteBuffer message, ReplySink reply) {
        MethodCall call = CallCodec.INSTANCE.decodeCall(message);
        if (!call.method.equals("getKeyboardState")) {
            reply.reply(null);
            return;
        }
        HashMap<Long, Long> pressed = owner == null ? new HashMap<>()
                : ((EmbedderKeyResponder) ((KeyResponder[]) owner.primary)[0]).pressed;
        reply.reply(CallCodec.INSTANCE.encodeSuccess(pressed));
    }
}
