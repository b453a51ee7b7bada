// Stands in for a CameraX processing step run when its future succeeds.
package processing;

public interface ProcessingStep extends Runnable {
}
