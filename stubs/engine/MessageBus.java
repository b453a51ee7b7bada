// Stands in for the Flutter engine's DartExecutor: routes channel messages by name in-process.
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import channels.BinaryHandler;
import channels.EngineMessenger;
import messaging.ReplySink;

public class MessageBus implements EngineMessenger {
    private final HashMap<String, BinaryHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, ReplySink callback) {
        BinaryHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            if (callback != null)
                callback.reply(null);
            return;
        }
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
