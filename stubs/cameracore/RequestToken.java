// Stands in for a CameraX token identifying one request.
package cameracore;

public class RequestToken {
}
