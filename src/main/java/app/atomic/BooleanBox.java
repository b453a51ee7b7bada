/*
 * The field is an unsynchronized public int, so any int value can be written.
 */
package app.atomic;

// Mutable flag shared with a lambda; stored as 1 or 0.
public final class BooleanBox {
    public int value;
}
