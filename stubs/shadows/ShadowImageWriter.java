// Robolectric shadow of android.media.ImageWriter: records the format of a writer created with one (API 29+), then creates it without.
package shadows;

import android.media.ImageWriter;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageWriter.class)
public class ShadowImageWriter {
    public static Integer lastFormat;

    @Implementation
    protected static ImageWriter newInstance(Surface surface, int maxImages, int format) {
        lastFormat = format;
        return ImageWriter.newInstance(surface, maxImages);
    }
}
