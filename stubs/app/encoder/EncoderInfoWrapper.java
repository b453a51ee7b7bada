// Stands in for CameraX's VideoEncoderInfoWrapper: also accepts the sizes recorded as valid.
package app.encoder;

import android.util.Range;
import android.util.Size;

import app.codec.EncoderInfo;

import java.util.HashSet;
import java.util.Set;

public class EncoderInfoWrapper implements EncoderInfo {
    public final EncoderInfo info;
    public final Set<Size> extraSizes = new HashSet<>();

    public EncoderInfoWrapper(EncoderInfo info) {
        this.info = info;
    }

    @Override
    public boolean isSizeSupported(int width, int height) {
        return extraSizes.contains(new Size(width, height)) || info.isSizeSupported(width, height);
    }

    @Override
    public Range<Integer> getSupportedWidths() {
        Range<Integer> widths = info.getSupportedWidths();
        for (Size size : extraSizes) {
            widths = widths.extend(size.getWidth());
        }
        return widths;
    }

    @Override
    public Range<Integer> getSupportedHeights() {
        Range<Integer> heights = info.getSupportedHeights();
        for (Size size : extraSizes) {
            heights = heights.extend(size.getHeight());
        }
        return heights;
    }
}
