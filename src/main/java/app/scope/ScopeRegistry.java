/*
 * Registers a ScopeProvider built with 2 under the default type key in the shared
 * ScopeRegistryFactory registry when the class initializes. Nothing here assigns the public
 * volatile scope field.
 */
package app.scope;

import app.base.Keys;

import app.keys.TypeKey;

import app.provider.ScopeProvider;

import app.registry.RegistryEntry;
import app.registry.Scope;
import app.registry.ScopeRegistryFactory;

public abstract class ScopeRegistry {
    public static volatile Scope scope;

    static {
        ScopeRegistryFactory scopeRegistryFactory = ScopeRegistryFactory.instance;

        TypeKey scopeType = Keys.defaultKey();

        ScopeProvider provider = new ScopeProvider(2);

        scopeRegistryFactory.registry.register(scopeType, new RegistryEntry(provider, 1));
    }
}
