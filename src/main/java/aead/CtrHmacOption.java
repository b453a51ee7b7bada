/*
 * Each instance wraps a name string, and toString returns it unchanged; the five hash constants
 * are shared instances.
 */
package aead;

// Named values of AES-CTR-HMAC AEAD parameters: the hash types and the variants.
public final class CtrHmacOption {
    public static final CtrHmacOption SHA1 = new CtrHmacOption("SHA1");
    public static final CtrHmacOption SHA224 = new CtrHmacOption("SHA224");
    public static final CtrHmacOption SHA256 = new CtrHmacOption("SHA256");
    public static final CtrHmacOption SHA384 = new CtrHmacOption("SHA384");
    public static final CtrHmacOption SHA512 = new CtrHmacOption("SHA512");

    private final String name;

    /**
     * The constructor is public and equals is not overridden, so only the same instance compares
     * equal; a second instance named SHA1 differs from SHA1.
     */
    public CtrHmacOption(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
