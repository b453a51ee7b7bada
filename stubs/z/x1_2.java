// Stands in for CameraX's SurfaceRequest as seen by a surface producer: no surface will be provided (c), and k_3 completes its release.
package z;

public class x1_2 {
    public static class Completion {
        public boolean done;

        public synchronized boolean a(Object value) {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }
    }

    public boolean willNotProvide;
    public final Completion k_3 = new Completion();

    public synchronized boolean c() {
        if (willNotProvide) {
            return false;
        }
        willNotProvide = true;
        return true;
    }
}
