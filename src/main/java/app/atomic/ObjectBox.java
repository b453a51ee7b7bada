/*
 * One public, unsynchronized Object field, starting as null, with no type check on writes.
 */
package app.atomic;

// Mutable reference shared with a lambda.
public final class ObjectBox {
    public Object value;
}
