/*
 * Wraps the raw key bytes as a ByteSeq at construction, for the key builders to read.
 */
package secrets;

import bytes.ByteSeq;

// Secret key material; the key builders compare its length with the parameters' key size.
public final class SecretHolder {
    public final ByteSeq bytes;

    public SecretHolder(byte[] key) {
        bytes = ByteSeq.of(key);
    }
}
