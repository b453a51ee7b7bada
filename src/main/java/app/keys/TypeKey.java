/*
 * An immutable wrapper around a name, used as the key of the scope registry's map.
 */
package app.keys;

// The key a scope provider is registered under.
public final class TypeKey {
    public final String name;

    public TypeKey(String name) {
        this.name = name;
    }
}
