/*
 * Immutable HMAC settings: a key length in bytes and a MacVariant, set once.
 */
package mac;

// HMAC key parameters: key size in bytes and output prefix variant.
public final class HmacParams {
    public final int keySize;
    public final MacVariant variant;

    public HmacParams(int keySize, MacVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
