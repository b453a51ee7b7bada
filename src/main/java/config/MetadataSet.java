/*
 * Keeps the raw Set it is given, neither copied nor checked.
 */
package config;

import java.util.Set;

// The metadata entries of a request.
public final class MetadataSet {
    public final Set entries;

    public MetadataSet(Set entries) {
        this.entries = entries;
    }
}
