/*
 * An immutable pairing in which provider is untyped, so its reader casts it according to kind.
 */
package app.registry;

// A provider registered under a key, with its kind.
public final class RegistryEntry {
    public final Object provider;
    public final int kind;

    public RegistryEntry(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
