/*
 * One static instance owns one Registry. register is synchronized on the Registry, so concurrent
 * registrations under the same key cannot lose entries, and a key's first entry creates its list.
 */
package app.registry;

import app.keys.TypeKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The process-wide registry of scope providers; each key keeps its entries in registration order.
public final class ScopeRegistryFactory {
    public static final ScopeRegistryFactory instance = new ScopeRegistryFactory();

    public final Registry registry = new Registry();

    public static final class Registry {
        public final Map<TypeKey, List<RegistryEntry>> entries = new HashMap<>();

        public synchronized void register(TypeKey key, RegistryEntry entry) {
            // Duplicates are kept, so registering the same entry twice lists it twice.
            entries.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
        }
    }
}
