/*
 * Copies only each key's metadata through getters into KeysetInfo builders, so the result lists
 * the same keys in the same order and count as the keyset.
 */
package keysets;

import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.proto.Keyset;

// Keyset helpers.
public final class KeysetUtil {
    // Read by getPrimitive before validating; it selects no behaviour.
    public static final int FLAG = 0;

    // The keyset without its key material: primary key ID, then type URL, status, prefix type and
    // ID of each key.
    public static KeysetInfo toKeysetInfo(Keyset keyset) {
        // An empty keyset yields just the primary key ID with no key entries.
        KeysetInfo.Builder info = KeysetInfo.newBuilder().setPrimaryKeyId(keyset.getPrimaryKeyId());
        for (Keyset.Key key : keyset.getKeyList()) {
            info.addKeyInfo(KeysetInfo.KeyInfo.newBuilder()
                    .setTypeUrl(key.getKeyData().getTypeUrl())
                    .setStatus(key.getStatus())
                    .setOutputPrefixType(key.getOutputPrefixType())
                    .setKeyId(key.getKeyId())
                    .build());
        }
        return info.build();
    }
}
