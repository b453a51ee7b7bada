/*
 * Serves every read path as a single decoding step. A string starting with LIST_PREFIX is decoded
 * by listEncoder after the prefix is cut off, except a JSON list, which passes through whole. A
 * string starting with DOUBLE_PREFIX is parsed with Double.valueOf.
 */
package prefs;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import platform.services.MultiCodec;

// Turns a stored preference value into the value handed to Dart: prefixed strings back into
// string lists and doubles, legacy string sets into lists; anything else unchanged.
public final class PrefsTransform implements Function1 {
    public static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    // Lists encoded by Dart as JSON carry one more character, so they are told apart from lists
    // encoded here.
    public static final String JSON_LIST_PREFIX = LIST_PREFIX + "!";
    public static final String DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    public final MultiCodec listEncoder;

    public PrefsTransform(MultiCodec listEncoder) {
        this.listEncoder = listEncoder;
    }

    @Override
    public Object invoke(Object value) {
        if (value instanceof String) {
            String string = (String) value;
            // The list check comes before the double check. The JSON test sits inside it because
            // JSON_LIST_PREFIX itself starts with LIST_PREFIX.
            if (string.startsWith(LIST_PREFIX)) {
                return string.startsWith(JSON_LIST_PREFIX) ? string : listEncoder.decodeList(string.substring(LIST_PREFIX.length()));
            }
            if (string.startsWith(DOUBLE_PREFIX)) {
                // Malformed text after the prefix throws NumberFormatException to the caller.
                return Double.valueOf(string.substring(DOUBLE_PREFIX.length()));
            }
        } else if (value instanceof Set) {
            return new ArrayList((Set) value);
        }
        return value;
    }
}
