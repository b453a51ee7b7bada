/*
 * Both fields are final, and the constructor accepts any keySize and variant without checks.
 */
package daead;

// AES-SIV key parameters: key size in bytes and output prefix variant.
public final class SivParams {
    public final int keySize;
    public final SivVariant variant;

    public SivParams(int keySize, SivVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
