// Stands in for CameraX's DualOutConfig: the primary (a) and secondary (b) output configs.
package q0;

import android.graphics.Rect;

public class a_2 {
    // OutConfig: format (c), crop rect (d), rotation (f), mirroring (g)
    public static class Out {
        public int c;
        public Rect d;
        public int f;
        public boolean g;
    }

    public Out a;
    public Out b;
}
