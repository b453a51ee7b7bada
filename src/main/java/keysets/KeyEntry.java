/*
 * Wraps one Tink Key in a final field.
 */
package keysets;

import com.google.crypto.tink.Key;

// One parsed key of a keyset, in the keyset's key order.
public final class KeyEntry {
    public final Key key;

    public KeyEntry(Key key) {
        this.key = key;
    }
}
