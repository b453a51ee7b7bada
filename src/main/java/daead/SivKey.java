/*
 * Pairs parameters with a prefix; ByteSeq gives the prefix content-based equality, and neither
 * field is checked against the other.
 */
package daead;

import bytes.ByteSeq;

// An AES-SIV key: its parameters and the output prefix put before each ciphertext.
public final class SivKey {
    public final SivParams params;
    public final ByteSeq outputPrefix;

    public SivKey(SivParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
