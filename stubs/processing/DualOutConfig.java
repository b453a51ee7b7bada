// Stands in for CameraX's DualOutConfig: the primary (a) and secondary (b) output configs.
package processing;

import android.graphics.Rect;

public class DualOutConfig {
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
