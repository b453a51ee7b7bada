/*
 * A raw, unsynchronized HashMap, created empty with each state.
 */
package internal;

import java.util.HashMap;

// The registered primitive wrappers, keyed by the class each one produces.
public final class WrapperState {
    public final HashMap wrappers = new HashMap();
}
