// Stands in for kotlinx atomicfu's factories: atomic int and reference cells.
package atomics;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class StateFactory {
    public static AtomicInteger ofInt(int value) {
        return new AtomicInteger(value);
    }

    public static AtomicReference<Object> ofValue(Object value) {
        return new AtomicReference<>(value);
    }
}
