/*
 * Immutable AES-CMAC settings held as two byte counts and a MacVariant, all set once by the
 * constructor.
 */
package mac;

// AES-CMAC key parameters: key size and tag size in bytes, and output prefix variant.
public final class CmacParams {
    public final int keySize;
    public final int tagSize;
    public final MacVariant variant;

    public CmacParams(int keySize, int tagSize, MacVariant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
