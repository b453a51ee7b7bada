// Stands in for a CameraX output request.
package z;

public class q1_2 {
}
