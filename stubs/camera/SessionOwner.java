// Stands in for the CameraX session owner whose creation state starts PENDING.
package camera;

public class SessionOwner {
}
