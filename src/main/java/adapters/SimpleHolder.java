/*
 * Keeps one object, fixed at construction, in a public final field.
 */
package adapters;

// Holds one object for a MultiHolder role.
public final class SimpleHolder {
    public final Object target;

    public SimpleHolder(Object target) {
        this.target = target;
    }
}
