// Stands in for the CameraX step run once an output closed; nothing reads the released mark, so it does nothing.
package e0;

public class j_2 implements Runnable {
    public j_2(z.q1_2 request, int tag) {
    }

    @Override
    public void run() {
    }
}
