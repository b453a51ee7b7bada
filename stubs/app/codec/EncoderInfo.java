// Stands in for CameraX's VideoEncoderInfo: the sizes an encoder supports.
package app.codec;

import android.util.Range;

public interface EncoderInfo {
    boolean isSizeSupported(int width, int height);

    Range<Integer> getSupportedWidths();

    Range<Integer> getSupportedHeights();
}
