// Stands in for CameraX's EncodeException: the media encoder failed.
package encoder;

public class EncodeFailure extends Exception {
}
