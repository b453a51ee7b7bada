/*
 * Compares and hashes by the bytes' content rather than by array identity, so two sequences built
 * from equal arrays are equal and act as the same map key.
 */
package bytes;

import java.util.Arrays;

// An immutable byte sequence, such as a key's output prefix.
public final class ByteSeq {
    public final byte[] data;

    private ByteSeq(byte[] data) {
        this.data = data;
    }

    // The bytes are copied, so later changes to the array do not reach the sequence.
    public static ByteSeq of(byte[] data) {
        return new ByteSeq(Arrays.copyOf(data, data.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSeq && Arrays.equals(data, ((ByteSeq) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
