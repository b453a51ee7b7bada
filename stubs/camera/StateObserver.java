// Stands in for CameraX's Observable.Observer as the listener of a live-data observable.
package camera;

public interface StateObserver extends app.capture.ResultConsumer {
}
