/*
 * Turns incoming bytes into a MethodCall and answers with a success or error envelope, each
 * returned as a new direct ByteBuffer rewound to position 0. The envelope's leading 0 or 1 is a
 * raw byte written straight to the stream, and everything after it goes through the inherited
 * writeValue. decodeCall reads exactly two values and rejects any leftover bytes.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The method-call envelope codec of the event channel, over the standard codec: a call is the
 * method name then its arguments; a success envelope is 0 then the result, an error envelope 1
 * then code, message and details.
 */
public class CallCodec extends StandardMessageCodec {
    public static final CallCodec INSTANCE = new CallCodec();

    public MethodCall decodeCall(ByteBuffer message) {
        Object method = readValue(message);
        Object arguments = readValue(message);
        // A non-String method name and trailing bytes both end in the exception below.
        if (method instanceof String && !message.hasRemaining())
            return new MethodCall((String) method, arguments);
        throw new IllegalArgumentException("Method call corrupted");
    }

    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        writeValue(stream, result);
        return toBuffer(stream);
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        writeValue(stream, code);
        writeValue(stream, message);
        writeValue(stream, details);
        return toBuffer(stream);
    }

    private static ByteBuffer toBuffer(ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return buffer;
    }
}
