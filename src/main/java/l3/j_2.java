package l3;

// Named values of AES-CTR-HMAC AEAD parameters: the hash types and the variants.
public final class j_2 {
    public static final j_2 c = new j_2("SHA1");
    public static final j_2 d = new j_2("SHA224");
    public static final j_2 e = new j_2("SHA256");
    public static final j_2 f = new j_2("SHA384");
    public static final j_2 g = new j_2("SHA512");

    private final String name;

    public j_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
