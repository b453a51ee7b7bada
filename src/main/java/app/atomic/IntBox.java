/*
 * One public, unsynchronized int field, starting at 0, readable and writable by any code.
 */
package app.atomic;

// Mutable int shared with a lambda.
public final class IntBox {
    public int value;
}
