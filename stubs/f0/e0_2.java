// Stands in for CameraX's CameraInternal, the camera a surface edge is transformed for.
package f0;

public class e0_2 {
}
