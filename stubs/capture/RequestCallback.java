// Stands in for CameraX's capture request callback state (started / done).
package capture;

public class RequestCallback {
    public boolean started;
    public boolean done;
}
