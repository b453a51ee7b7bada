/*
 * An immutable pairing of AES-CMAC parameters with the prefix bytes for tags; both final fields
 * are set once in the constructor.
 */
package mac;

import bytes.ByteSeq;

// An AES-CMAC key: its parameters and the output prefix put before each tag.
public final class CmacKeyValue {
    public final CmacParams params;
    public final ByteSeq outputPrefix;

    public CmacKeyValue(CmacParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
