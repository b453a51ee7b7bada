/*
 * Pairs GcmParams with a ByteSeq prefix; both references are stored as given and never reassigned.
 */
package aead;

import bytes.ByteSeq;

// An AES-GCM key: its parameters and the output prefix put before each ciphertext.
public final class GcmKey {
    public final GcmParams params;
    public final ByteSeq outputPrefix;

    public GcmKey(GcmParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
