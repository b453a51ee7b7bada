// Stands in for CameraX's atomic state factory.
package i0;

import b6.d_2;

public final class q_2 {
    private q_2() {}

    public static d_2 d(Object initial) {
        return new d_2(initial);
    }
}
