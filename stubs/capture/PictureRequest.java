// Stands in for CameraX's still-capture request.
package capture;

public class PictureRequest {
    public int requestId;
    public RequestCallback callback;
}
