/*
 * Pairs GcmSivParams with a ByteSeq prefix; both final references are kept exactly as the
 * constructor receives them.
 */
package aead;

import bytes.ByteSeq;

// An AES-GCM-SIV key: its parameters and the output prefix put before each ciphertext.
public final class GcmSivKey {
    public final GcmSivParams params;
    public final ByteSeq outputPrefix;

    public GcmSivKey(GcmSivParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
