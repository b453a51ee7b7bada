/*
 * Registers a ScopeProvider built with 1 under the default type key in the shared
 * ScopeRegistryFactory registry when the class initializes. Nothing here assigns the volatile
 * scope field. getScope reads it once into a local, so the null check and the returned value come
 * from the same read even if another thread writes the field meanwhile.
 */
package app.state;

import app.base.Keys;

import kotlin.jvm.internal.Intrinsics;

import app.keys.TypeKey;

import app.provider.ScopeProvider;

import app.registry.RegistryEntry;
import app.registry.Scope;
import app.registry.ScopeRegistryFactory;

public abstract class SharedScopeHolder {
    static {
        ScopeRegistryFactory scopeRegistryFactory = ScopeRegistryFactory.instance;

        TypeKey scopeType = Keys.defaultKey();

        ScopeProvider provider = new ScopeProvider(1);

        scopeRegistryFactory.registry.register(scopeType, new RegistryEntry(provider, 1));
    }

    public static volatile Scope scope;

    public static final Scope getScope() {
        Scope result = scope;
        if (result != null) {
            return result;
        }
        // An unset scope throws UninitializedPropertyAccessException. If that returns, throw null raises
        // NullPointerException, so null is never returned.
        Intrinsics.throwUninitializedPropertyAccessException("all");
        throw null;
    }
}
