package channels;

import platform.services.Message2;

// Handles one decoded channel message; the answer goes to reply.reply(value).
public interface MessageHandler {
    void handleMessage(Object message, Message2 reply);
}
