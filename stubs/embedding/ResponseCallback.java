// Stands in for the Flutter embedding's per-responder key event callback.
package embedding;

public final class ResponseCallback {
    public final KeyEventCallback callback;
    public boolean isCalled;

    public ResponseCallback(KeyEventCallback callback) {
        this.callback = callback;
    }

    public void onKeyEventHandled(boolean canHandleEvent) {
        if (isCalled)
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        isCalled = true;
        callback.onResponse(canHandleEvent);
    }
}
