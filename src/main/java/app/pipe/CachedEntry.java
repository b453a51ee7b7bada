/*
 * cache is static, so all entries share one map, and the raw HashMap accepts any key and value.
 * name and definition are fixed at construction.
 */
package app.pipe;

import app.internal.Definition;

import java.util.HashMap;

// One entry per name, kept in the shared cache together with the factory it was made with.
public final class CachedEntry {
    public static final HashMap cache = new HashMap();

    public final String name;
    public final Definition definition;

    public CachedEntry(String name, Definition definition) {
        this.name = name;
        this.definition = definition;
    }
}
