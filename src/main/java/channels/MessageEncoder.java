/*
 * StandardMessageCodec implements both methods; ReplyAdapter calls decode on reply bytes.
 */
package channels;

import java.nio.ByteBuffer;

// Turns channel values into bytes and back. encode gives a buffer positioned at 0; null encodes to null.
public interface MessageEncoder {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
