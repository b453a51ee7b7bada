/*
 * Extends the standard message codec with one custom type for the web view kind. MixedContentMode
 * goes out as type byte 129 followed by its int value, and comes back through
 * MixedContentMode.defaultPolicy. The CameraX kind uses only the standard types.
 */
package app.dispatch;

import channels.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

// The Pigeon codec of a plugin library, used when no registrar gives one: kind 0 the web view
// library (which also carries MixedContentMode), kind 1 the CameraX library.
public class DefaultCodec extends StandardMessageCodec {

    public final int kind;

    public DefaultCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        if (kind == 0 && type == (byte) 129) {
            Number value = (Number) readValue(buffer);
            // A null payload stays null, and an unknown value becomes null through ofRaw.
            return value == null ? null : MixedContentMode.defaultPolicy.ofRaw(value.intValue());
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (kind == 0 && value instanceof MixedContentMode) {
            stream.write(129);
            writeValue(stream, ((MixedContentMode) value).value);
            return;
        }
        super.writeValue(stream, value);
    }
}
