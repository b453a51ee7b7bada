/*
 * defaultKey returns the same TypeKey instance on every call, created once when the class loads.
 */
package app.base;

import app.keys.TypeKey;

// Shared registry keys.
public final class Keys {
    private static final TypeKey DEFAULT = new TypeKey("default");

    public static TypeKey defaultKey() {
        return DEFAULT;
    }
}
