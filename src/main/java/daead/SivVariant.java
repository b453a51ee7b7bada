/*
 * Declared order fixes ordinal(): TINK is 0, CRUNCHY 1, NO_PREFIX 2.
 */
package daead;

// Output prefix variants of AES-SIV keys.
public enum SivVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX
}
