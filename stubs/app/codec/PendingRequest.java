// Stands in for CameraX's pending encoder input-buffer request.
package app.codec;

public class PendingRequest {
}
