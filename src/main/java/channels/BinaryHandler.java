/*
 * Registered per channel name with EngineMessenger.setHandler; the ReplySink carries its answer
 * back.
 */
package channels;

import java.nio.ByteBuffer;

import messaging.ReplySink;

// Receives the raw bytes sent on a channel and answers through reply.
public interface BinaryHandler {
    void handleMessage(ByteBuffer message, ReplySink reply);
}
