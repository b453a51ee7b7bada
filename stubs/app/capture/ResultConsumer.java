// Stands in for CameraX's Observable.Observer: new data or an error.
package app.capture;

public interface ResultConsumer {
    void accept(Object data);

    void onError(Throwable error);
}
