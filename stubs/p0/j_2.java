// Stands in for a CameraX processing step run when its future succeeds.
package p0;

public interface j_2 extends Runnable {
}
