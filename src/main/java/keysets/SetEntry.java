/*
 * Groups one key's built primitives with the metadata that identifies it in a primitive set; every
 * field is final and assigned straight from the constructor without checks.
 */
package keysets;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

// One entry of a primitive set: the primitives built for a key, and the key's prefix and status.
public final class SetEntry {
    public final Object fullPrimitive;
    public final Object primitive;
    /**
     * The caller's array is stored as passed, and a raw byte[] compares by identity in equals, not
     * by content as ByteSeq does.
     */
    public final byte[] identifier;
    public final KeyStatusType status;
    public final OutputPrefixType outputPrefixType;
    public final int keyId;
    public final String keyTypeUrl;
    public final Key key;

    public SetEntry(Object fullPrimitive, Object primitive, byte[] identifier, KeyStatusType status,
            OutputPrefixType outputPrefixType, int keyId, String keyTypeUrl, Key key) {
        this.fullPrimitive = fullPrimitive;
        this.primitive = primitive;
        this.identifier = identifier;
        this.status = status;
        this.outputPrefixType = outputPrefixType;
        this.keyId = keyId;
        this.keyTypeUrl = keyTypeUrl;
        this.key = key;
    }
}
