/*
 * Arrays.asList wraps the two values in a fixed-size list, so add or remove on the result throws
 * UnsupportedOperationException.
 */
package app.support;

import java.util.Arrays;
import java.util.List;

// Builds the argument lists of Pigeon calls to Dart.
public final class Codecs {

    // The instance first, then its argument, as the Dart side reads them.
    public static List<Object> encode(Object instance, Object argument) {
        return Arrays.asList(instance, argument);
    }
}
