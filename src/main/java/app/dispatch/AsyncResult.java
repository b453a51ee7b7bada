/*
 * failed is derived in the constructor from the error alone, so a null error means success even
 * when value is null.
 */
package app.dispatch;

// The outcome of a call to Dart: a value, or the error that made it fail.
public final class AsyncResult {

    public final boolean failed;
    public final Object value;
    public final Throwable error;

    public AsyncResult(Object value, Throwable error) {
        this.failed = error != null;
        this.value = value;
        this.error = error;
    }
}
