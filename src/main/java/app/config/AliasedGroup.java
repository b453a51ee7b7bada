/*
 * Pairs a key set, rejected when null, with an owner and an alias that the constructor always sets
 * to 5. Equality ignores every field: all instances are equal to one another, share one constant
 * hash code, and toString reports alias 5.
 */
package app.config;

import app.dispatch.Owner;

import java.util.Set;

public final class AliasedGroup {
    public final Integer alias;
    public final Set keys;
    public final Owner owner;

    public AliasedGroup(Set keys, Owner owner) {
        keys.getClass();
        this.alias = 5;
        this.keys = keys;
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AliasedGroup;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(398591036L);
    }

    @Override
    public final String toString() {
        Integer num = this.alias;
        return num == null ? "398591036 without alias" : "398591036 with alias " + num.intValue();
    }
}
