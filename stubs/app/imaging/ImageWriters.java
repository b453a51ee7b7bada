// Stand-in for CameraX's ImageWriterCompat: an ImageWriter with an explicit format (API 29+).
package app.imaging;

import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriters {

    public static ImageWriter create(int format, Surface surface) {
        return ImageWriter.newInstance(surface, 1, format);
    }
}
