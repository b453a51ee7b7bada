// Stands in for a CameraX completion callback: completed with a value or failed.
package completer;

public interface CompletionCallback {
    void complete(Object value);

    void fail(Throwable error);
}
