// Stands in for CameraX's DualOutConfig: the primary and secondary output configs.
package processing;

import android.graphics.Rect;

public class DualOutConfig {
    public static class OutConfig {
        public int format;
        public Rect cropRect;
        public int rotationDegrees;
        public boolean mirroring;
    }

    public OutConfig primaryOutConfig;
    public OutConfig secondaryOutConfig;
}
