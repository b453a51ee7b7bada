/*
 * Two final fields set once by the constructor, with no range check on keySize.
 */
package aead;

// AES-EAX key parameters: key size in bytes and output prefix variant.
public final class EaxParams {
    public final int keySize;
    public final AeadVariant variant;

    public EaxParams(int keySize, AeadVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
