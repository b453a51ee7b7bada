/*
 * Encodes a value tree as bytes and reads it back. writeValue writes a type byte, dispatches on
 * the Java type and recurses into lists and maps; readValue reads the tag and hands it to
 * readValueOfType, which subclasses can extend. Sizes use writeSize's variable width, and doubles
 * are padded to 8 bytes from the message start so readAlignment skips the same padding.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary message codec: one type byte, then the value in little-endian order. Pigeon
 * codecs extend it and override writeValue and readValueOfType for their own types (128 and up).
 */
public class StandardMessageCodec implements MessageEncoder {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * Type tags; any other tag reaching readValueOfType here, such as 5, is rejected as corrupted.
     */
    public static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTE_ARRAY = 8, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encode(Object message) {
        // A null message becomes a null buffer rather than a NULL tag, and decode maps a null
        // buffer back to null.
        if (message == null)
            return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        byte[] bytes = stream.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return buffer;
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null)
            return null;
        // ByteBuffer defaults to big-endian, but the writers emit the low byte first, so the order
        // must be switched before reading.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining())
            throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    /**
     * Sizes 0 to 253 take one byte; 254 flags a 2-byte size up to 65535 and 255 a 4-byte size.
     * Example: 300 is 0x012C, so it is written as 254, 44, 1.
     */
    public static void writeSize(ByteArrayOutputStream stream, int value) {
        if (value < 254) {
            stream.write(value);
        } else if (value <= 0xffff) {
            stream.write(254);
            writeChar(stream, value);
        } else {
            stream.write(255);
            writeInt(stream, value);
        }
    }

    public static void writeChar(ByteArrayOutputStream stream, int value) {
        // ByteArrayOutputStream.write keeps only the low 8 bits of its argument, so this emits the
        // low byte, then the high byte.
        stream.write(value);
        stream.write(value >>> 8);
    }

    public static void writeInt(ByteArrayOutputStream stream, int value) {
        // Shifts by 0, 8, 16 and 24, so 1 is written as 01 00 00 00.
        for (int i = 0; i < 32; i += 8)
            stream.write(value >>> i);
    }

    public static void writeLong(ByteArrayOutputStream stream, long value) {
        for (int i = 0; i < 64; i += 8)
            stream.write((int) (value >>> i));
    }

    public static void writeDouble(ByteArrayOutputStream stream, double value) {
        writeLong(stream, Double.doubleToLongBits(value));
    }

    public static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    // Pads with zeros until the stream size is a multiple of alignment.
    public static void writeAlignment(ByteArrayOutputStream stream, int alignment) {
        // Example: 5 bytes written and alignment 8 give mod 5, so three zero bytes follow; a
        // stream already at 8 gets none.
        int mod = stream.size() % alignment;
        if (mod != 0)
            for (int i = 0; i < alignment - mod; i++)
                stream.write(0);
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        // Besides a real null, an object whose equals(null) returns true is also written as NULL.
        if (value == null || value.equals(null)) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write(((Boolean) value) ? TRUE : FALSE);
        } else if (value instanceof Number) {
            // Integer, Short and Byte all become a 4-byte INT, so a Short sent here decodes as an
            // Integer.
            if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                stream.write(INT);
                writeInt(stream, ((Number) value).intValue());
            } else if (value instanceof Long) {
                stream.write(LONG);
                writeLong(stream, (long) value);
            } else if (value instanceof Float || value instanceof Double) {
                // Float is widened and decodes as Double. The tag comes first, then padding: with
                // the tag at position 0, seven zero bytes follow and the value starts at position
                // 8.
                stream.write(DOUBLE);
                writeAlignment(stream, 8);
                writeDouble(stream, ((Number) value).doubleValue());
            } else {
                throw new IllegalArgumentException("Unsupported Number type: " + value.getClass());
            }
        } else if (value instanceof CharSequence) {
            stream.write(STRING);
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTE_ARRAY);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(LIST);
            List<?> list = (List<?>) value;
            writeSize(stream, list.size());
            for (Object o : list)
                writeValue(stream, o);
        } else if (value instanceof Map) {
            stream.write(MAP);
            Map<?, ?> map = (Map<?, ?>) value;
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    public static int readSize(ByteBuffer buffer) {
        if (!buffer.hasRemaining())
            throw new IllegalArgumentException("Message corrupted");
        // Masking turns the signed byte into 0 to 255, so the 254 and 255 markers compare as
        // intended.
        int value = buffer.get() & 0xff;
        if (value < 254)
            return value;
        else if (value == 254)
            return buffer.getChar();
        else
            return buffer.getInt();
    }

    public static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    public static void readAlignment(ByteBuffer buffer, int alignment) {
        // Mirror of writeAlignment: at position 1 with alignment 8, mod is 1 and the position
        // moves to 8.
        int mod = buffer.position() % alignment;
        if (mod != 0)
            buffer.position(buffer.position() + alignment - mod);
    }

    public Object readValue(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (!buffer.hasRemaining())
            throw new IllegalArgumentException("Message corrupted");
        // get returns a signed byte, so a subclass tag of 128 arrives here as -128.
        return readValueOfType(buffer.get(), buffer);
    }

    public Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the zero padding writeValue put between the tag and the double.
                readAlignment(buffer, 8);
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTE_ARRAY:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++)
                    list.add(readValue(buffer));
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                // Java evaluates put's arguments left to right, so each key is read before its
                // value; a repeated key keeps the last value, and HashMap does not keep the
                // sender's order.
                for (int i = 0; i < size; i++)
                    map.put(readValue(buffer), readValue(buffer));
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
