// Stands in for CameraX's per-capture callback, holding the request it reports on.
package capture;

public class CaptureCallback {
    // holders.ValueHolder of the PictureRequest in flight
    public Object requestRef;
}
