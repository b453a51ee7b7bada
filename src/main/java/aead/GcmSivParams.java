/*
 * Holds a keySize and an AeadVariant set once at construction; neither is checked or changed
 * later.
 */
package aead;

// AES-GCM-SIV key parameters: key size in bytes and output prefix variant.
public final class GcmSivParams {
    public final int keySize;
    public final AeadVariant variant;

    public GcmSivParams(int keySize, AeadVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
