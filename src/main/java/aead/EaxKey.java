/*
 * Pairs EaxParams with a ByteSeq prefix; both references are stored as given and never reassigned.
 */
package aead;

import bytes.ByteSeq;

// An AES-EAX key: its parameters and the output prefix put before each ciphertext.
public final class EaxKey {
    public final EaxParams params;
    public final ByteSeq outputPrefix;

    public EaxKey(EaxParams params, ByteSeq outputPrefix) {
        this.params = params;
        this.outputPrefix = outputPrefix;
    }
}
