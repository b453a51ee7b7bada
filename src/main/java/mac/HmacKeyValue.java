/*
 * An immutable pairing of HMAC parameters with the prefix bytes for tags; both final fields are
 * set once in the constructor.
 */
package mac;

import bytes.ByteSeq;

// An HMAC key: its parameters and the output prefix put before each tag.
public final class HmacKeyValue {
    public final HmacParams params;
    public final ByteSeq outputPrefix;

    public HmacKeyValue(HmacParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
