// Stands in for CameraX LiveDataObservable.Result: the data a live value holds.
package app.capture;

public class StateValue {
    public final Object data;

    public StateValue(Object data) {
        this.data = data;
    }
}
