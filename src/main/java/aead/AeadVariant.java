/*
 * Each of the three key kinds has TINK, CRUNCHY and NO_PREFIX constants, nine in all.
 */
package aead;

// Output prefix variants of AES-EAX, AES-GCM and AES-GCM-SIV keys.
public enum AeadVariant {
    EAX_TINK,
    EAX_CRUNCHY,
    EAX_NO_PREFIX,
    GCM_TINK,
    GCM_CRUNCHY,
    GCM_NO_PREFIX,
    SIV_TINK,
    SIV_CRUNCHY,
    SIV_NO_PREFIX
}
