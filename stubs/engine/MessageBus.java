// Stands in for the Flutter engine's DartExecutor: routes channel messages by name in-process, from each side to the other side's handlers.
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import channels.BinaryHandler;
import channels.EngineMessenger;
import messaging.ReplySink;

public class MessageBus implements EngineMessenger {
    private final HashMap<String, BinaryHandler> handlers = new HashMap<>();
    // The other side: the Flutter side (played by whoever runs the app) for the app's bus, and back.
    public final MessageBus flutter;

    public MessageBus() {
        flutter = new MessageBus(this);
    }

    private MessageBus(MessageBus app) {
        flutter = app;
    }

    @Override
    public void send(String channel, ByteBuffer message, ReplySink callback) {
        BinaryHandler handler;
        synchronized (flutter.handlers) {
            handler = flutter.handlers.get(channel);
        }
        if (handler == null) {
            if (callback != null)
                callback.reply(null);
            return;
        }
        // The handler runs at once on the sender's thread; through Flutter's DartExecutor the
        // message goes to the engine and the reply comes later.
        handler.handleMessage(message, callback == null ? reply -> { } : callback);
    }

    @Override
    public void setHandler(String channel, BinaryHandler handler) {
        synchronized (handlers) {
            if (handler == null)
                handlers.remove(channel);
            else
                handlers.put(channel, handler);
        }
    }
}
