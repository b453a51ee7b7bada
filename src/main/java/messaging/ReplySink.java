/*
 * A callback that takes one encoded reply buffer, with null allowed, for a single channel message.
 */
package messaging;

import java.nio.ByteBuffer;

// Takes the encoded reply to a channel message; null means no reply (method not implemented).
public interface ReplySink {
    void reply(ByteBuffer reply);
}
