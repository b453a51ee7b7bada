/*
 * Four prefix styles for each of the two MAC families, eight constants in all.
 */
package mac;

// Output prefix variants of HMAC and AES-CMAC keys.
public enum MacVariant {
    HMAC_TINK,
    HMAC_CRUNCHY,
    HMAC_LEGACY,
    HMAC_NO_PREFIX,
    CMAC_TINK,
    CMAC_CRUNCHY,
    CMAC_LEGACY,
    CMAC_NO_PREFIX
}
