// Stands in for the CameraX step run once an output closed; nothing reads the released mark, so it does nothing.
package processing;

public class OutputClosedStep implements Runnable {
    public OutputClosedStep(OutputRequest request, int tag) {
    }

    @Override
    public void run() {
    }
}
