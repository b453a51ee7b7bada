/*
 * Unlike BinaryHandler, it receives the value already decoded rather than the raw ByteBuffer.
 */
package channels;

import platform.services.MessageReply;

// Handles one decoded channel message; the answer goes to reply.reply(value).
public interface MessageHandler {
    void handleMessage(Object message, MessageReply reply);
}
