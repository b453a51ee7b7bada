/*
 * One shared instance; its AtomicReference lets the whole WrapperState be read or replaced in a
 * single atomic step.
 */
package internal;

import java.util.concurrent.atomic.AtomicReference;

// The global primitive wrapper registry read by MultiHolder.getPrimitive.
public final class WrapperRegistry {
    public static final WrapperRegistry GLOBAL = new WrapperRegistry();

    public final AtomicReference<WrapperState> state = new AtomicReference<>(new WrapperState());
}
