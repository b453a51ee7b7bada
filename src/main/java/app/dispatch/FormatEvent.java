/*
 * An immutable event whose value is untyped, so its reader must cast value according to kind.
 */
package app.dispatch;

// Event carrying a value to a listener; kind says which event (6: output format changed).
public final class FormatEvent {
    public final Object value;
    public final int kind;

    public FormatEvent(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
