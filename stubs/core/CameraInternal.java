// Stands in for CameraX's CameraInternal, the camera a surface edge is transformed for.
package core;

public class CameraInternal {
}
