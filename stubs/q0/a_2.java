// Stands in for CameraX's DualOutConfig: the primary (a) and secondary (b) output configs.
package q0;

import android.graphics.Rect;

public class a_2 {
    // OutConfig: format (c), crop rect (d), rotation (f), mirroring (g)
    public static class Out {
        public final int c;
        public final Rect d;
        public final int f;
        public final boolean g;

        public Out(int format, Rect cropRect, int rotation, boolean mirroring) {
            this.c = format;
            this.d = cropRect;
            this.f = rotation;
            this.g = mirroring;
        }
    }

    public final Out a;
    public final Out b;

    public a_2(Out primary, Out secondary) {
        this.a = primary;
        this.b = secondary;
    }
}
