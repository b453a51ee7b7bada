package l3;

// AES-CTR-HMAC AEAD parameters: key sizes and tag size in bytes, variant and HMAC hash type.
public final class k_2 {
    public final Integer aesKeySize;
    public final Integer hmacKeySize;
    public final Integer tagSize;
    public final j_2 variant;
    public final j_2 hashType;

    public k_2(Integer aesKeySize, Integer hmacKeySize, Integer tagSize, j_2 variant, j_2 hashType) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
