// Stands in for CameraX's FocusMeteringResult.
package z;

public class g0_2 {
}
