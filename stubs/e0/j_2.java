// Stands in for the CameraX step run once an output closed: marks its request released with the output's tag.
package e0;

public class j_2 implements Runnable {
    public final z.q1_2 request;
    public final int tag;

    public j_2(z.q1_2 request, int tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (request != null) {
            request.a = tag;
        }
    }
}
