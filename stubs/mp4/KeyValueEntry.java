// Stands in for Media3 muxer's MdtaMetadataEntry: a key with a value; equal entries are one.
package mp4;

import java.util.Arrays;

public final class KeyValueEntry implements media.MetadataEntry {
    public final String key;
    public final byte[] value;

    public KeyValueEntry(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyValueEntry && key.equals(((KeyValueEntry) o).key)
                && Arrays.equals(value, ((KeyValueEntry) o).value);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(value);
    }
}
