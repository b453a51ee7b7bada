/*
 * Keeps instances, from identifier to object, and identifiers, from object back to identifier;
 * addInstance and identifierOf are synchronized. The codec writes standard values as usual and
 * anything else as marker 128 plus its identifier, registering unseen objects on the way; reading
 * 128 turns the identifier back into the object. Handlers add Dart-created objects under the
 * identifier Dart sends.
 */
package app.camerax;

import channels.MessageEncoder;
import channels.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera plugin's Pigeon registrar: the objects shared with Dart, by identifier, and the codec
 * that sends each of them as type 128 followed by its identifier.
 */
public class CameraRegistrar {
    public final Map<Long, Object> instances = new HashMap<>();
    /**
     * IdentityHashMap compares by reference, so two equal but distinct objects get separate
     * identifiers.
     */
    public final Map<Object, Long> identifiers = new IdentityHashMap<>();
    // Objects made on the host side get identifiers from 65536 up, below them are Dart's.
    public long nextIdentifier = 65536;

    public final StandardMessageCodec codec = new StandardMessageCodec() {
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            // Everything outside these types, such as a CameraSelector, is sent as a reference.
            if (value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                    || value instanceof byte[] || value instanceof List || value instanceof Map) {
                super.writeValue(stream, value);
                return;
            }
            stream.write(128);
            super.writeValue(stream, identifierOf(value));
        }

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type == (byte) 128) {
                // An identifier not held reads as null: the handler's call then fails in its own try.
                return instances.get(((Number) readValue(buffer)).longValue());
            }
            return super.readValueOfType(type, buffer);
        }
    };

    public MessageEncoder getCodec() {
        return codec;
    }

    public synchronized void addInstance(Object identifier, Object instance) {
        long id = ((Number) identifier).longValue();
        instances.put(id, instance);
        // An object already shared keeps its first identifier.
        identifiers.putIfAbsent(instance, id);
    }

    // An object not shared yet is added with the next host identifier.
    public synchronized long identifierOf(Object instance) {
        Long id = identifiers.get(instance);
        if (id == null) {
            // For example the first host object gets 65536 and the next 65537; addInstance
            // re-enters the same monitor, which Java allows.
            id = nextIdentifier++;
            addInstance(id, instance);
        }
        return id;
    }
}
