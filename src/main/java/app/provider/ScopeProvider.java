/*
 * kind is fixed at construction, and the class holds no other state.
 */
package app.provider;

// Provides a scope; kind tells the registering holder (1 SharedScopeHolder, 2 ScopeRegistry).
public final class ScopeProvider {
    public final int kind;

    public ScopeProvider(int kind) {
        this.kind = kind;
    }
}
