// Stands in for the completer side of a CameraX future: value, error or cancellation.
package app.futures;

public interface Observer {
    void onValue(Object value);

    void onError(Throwable error);

    void onCancel();
}
