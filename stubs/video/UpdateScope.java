// Stands in for a CameraX recorder state update handed to a SessionEvents consumer.
package video;

public class UpdateScope {
}
