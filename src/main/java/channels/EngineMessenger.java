package channels;

import java.nio.ByteBuffer;

import messaging.ReplySink;

// Carries binary messages by channel name between this side and the Flutter side.
public interface EngineMessenger {
    // callback may be null when no reply is wanted; a channel without a handler replies null.
    void send(String channel, ByteBuffer message, ReplySink callback);

    // A null handler unregisters the channel.
    void setHandler(String channel, BinaryHandler handler);
}
