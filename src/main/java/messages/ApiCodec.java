/*
 * Extends the standard codec so the PdfxApi message classes can cross the channel. Writing emits
 * one type byte and then the object's toList() list. Reading maps that byte back to the matching
 * class's fromList. Both tables must give each class the same number, from 128 to 139. Anything
 * else falls through to the superclass, so plain values keep the standard encoding.
 */
package messages;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import channels.StandardMessageCodec;

/**
 * The codec of the PdfxApi channels: the standard codec plus the PdfxApi message and reply types,
 * each written as its own type byte (128 on) followed by the list of its fields.
 */
@SuppressWarnings("unchecked")
public class ApiCodec extends StandardMessageCodec {
    /**
     * A single shared instance; it holds no fields of its own.
     */
    public static final ApiCodec INSTANCE = new ApiCodec();

    // Whole numbers arrive as Integer or Long, depending on their size.
    public static Long toLong(Object value) {
        // For example, 7 arriving as Integer becomes 7L, a Long stays as it is, and null stays
        // null. A value that is not a Number throws ClassCastException.
        return value == null ? null : ((Number) value).longValue();
    }

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        // In every case readValue reads the nested list that follows the type byte. The cast
        // assumes the writer put a list there, which writeValue always does for these types.
        switch (type) {
            // (byte) 128 is -128 because Java bytes are signed. The type passed in is the signed
            // byte read from the buffer, so this case matches what stream.write(128) produced.
            case (byte) 128:
                return GetPageMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 129:
                return GetPageReply.fromList((List<Object>) readValue(buffer));
            case (byte) 130:
                return IdMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 131:
                return OpenDataMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 132:
                return OpenPathMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 133:
                return OpenReply.fromList((List<Object>) readValue(buffer));
            case (byte) 134:
                return RegisterTextureReply.fromList((List<Object>) readValue(buffer));
            case (byte) 135:
                return RenderPageMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 136:
                return RenderPageReply.fromList((List<Object>) readValue(buffer));
            case (byte) 137:
                return ResizeTextureMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 138:
                return UnregisterTextureMessage.fromList((List<Object>) readValue(buffer));
            case (byte) 139:
                return UpdateTextureMessage.fromList((List<Object>) readValue(buffer));
            default:
                // Unknown type bytes, and the standard ones below 128, are decoded by the
                // superclass.
                return super.readValueOfType(type, buffer);
        }
    }

    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
        // Each class is final and unrelated to the others, so at most one instanceof test can
        // match and the order of the branches does not change the result.
        if (value instanceof GetPageMessage) {
            // write(int) keeps only the low 8 bits, so 128 goes out as the single byte 0x80.
            stream.write(128);
            // The field list passes back through this same writeValue. The superclass therefore
            // writes the list and its plain elements, and an element that was itself one of these
            // types would get its own tag.
            writeValue(stream, ((GetPageMessage) value).toList());
        } else if (value instanceof GetPageReply) {
            stream.write(129);
            writeValue(stream, ((GetPageReply) value).toList());
        } else if (value instanceof IdMessage) {
            stream.write(130);
            writeValue(stream, ((IdMessage) value).toList());
        } else if (value instanceof OpenDataMessage) {
            stream.write(131);
            writeValue(stream, ((OpenDataMessage) value).toList());
        } else if (value instanceof OpenPathMessage) {
            stream.write(132);
            writeValue(stream, ((OpenPathMessage) value).toList());
        } else if (value instanceof OpenReply) {
            stream.write(133);
            writeValue(stream, ((OpenReply) value).toList());
        } else if (value instanceof RegisterTextureReply) {
            stream.write(134);
            writeValue(stream, ((RegisterTextureReply) value).toList());
        } else if (value instanceof RenderPageMessage) {
            stream.write(135);
            writeValue(stream, ((RenderPageMessage) value).toList());
        } else if (value instanceof RenderPageReply) {
            stream.write(136);
            writeValue(stream, ((RenderPageReply) value).toList());
        } else if (value instanceof ResizeTextureMessage) {
            stream.write(137);
            writeValue(stream, ((ResizeTextureMessage) value).toList());
        } else if (value instanceof UnregisterTextureMessage) {
            stream.write(138);
            writeValue(stream, ((UnregisterTextureMessage) value).toList());
        } else if (value instanceof UpdateTextureMessage) {
            stream.write(139);
            writeValue(stream, ((UpdateTextureMessage) value).toList());
        } else {
            // Strings, numbers, lists, maps and byte arrays take the superclass's standard
            // encoding.
            super.writeValue(stream, value);
        }
    }
}
