/*
 * Offers two ways to build a primitive: from a type URL and serialized key through the static
 * Registry, or from a parsed Key through the MutablePrimitiveRegistry held in STATE. STATE starts
 * as the global instance and getFullPrimitive reads it on each call, so a value set there
 * redirects later calls. Both pass on Tink's GeneralSecurityException.
 */
package keysets;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

// Builds primitives from keys through Tink's registries.
public final class PrimitiveRegistry {
    // The registry that builds primitives from parsed keys.
    public static final AtomicReference<MutablePrimitiveRegistry> STATE =
            new AtomicReference<>(MutablePrimitiveRegistry.globalInstance());

    // Through the key manager registered for the type URL.
    public static <P> P getPrimitive(String typeUrl, ByteString value, Class<P> primitiveClass) throws GeneralSecurityException {
        return Registry.getPrimitive(typeUrl, value, primitiveClass);
    }

    // Through the primitive constructor registered for the parsed key's class.
    public static <P> P getFullPrimitive(Key key, Class<P> primitiveClass) throws GeneralSecurityException {
        return STATE.get().getPrimitive(key, primitiveClass);
    }
}
