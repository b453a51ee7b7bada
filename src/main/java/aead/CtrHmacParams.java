/*
 * Carries five values stored as given at construction, with no checks on any of them.
 */
package aead;

// AES-CTR-HMAC AEAD parameters: key sizes and tag size in bytes, variant and HMAC hash type.
public final class CtrHmacParams {
    /**
     * The sizes are boxed Integers, so any of them may be null.
     */
    public final Integer aesKeySize;
    public final Integer hmacKeySize;
    public final Integer tagSize;
    public final CtrHmacOption variant;
    public final CtrHmacOption hashType;

    /**
     * variant and hashType share one type, so the compiler cannot catch them passed in the wrong
     * order.
     */
    public CtrHmacParams(Integer aesKeySize, Integer hmacKeySize, Integer tagSize, CtrHmacOption variant, CtrHmacOption hashType) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
