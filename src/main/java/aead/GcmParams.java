/*
 * Same shape as EaxParams: two final fields stored as given, with keySize not range-checked.
 */
package aead;

// AES-GCM key parameters: key size in bytes and output prefix variant.
public final class GcmParams {
    public final int keySize;
    public final AeadVariant variant;

    public GcmParams(int keySize, AeadVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
