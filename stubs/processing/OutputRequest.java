// Stands in for a CameraX output request.
package processing;

public class OutputRequest {
}
