// Stand-in for camera-pipe's reprocessing ImageWriter wrapper: the release count of one input stream's writer.
package app.reprocess;

import android.media.ImageWriter;

public final class ImageWriterHandle implements ImageWriter.OnImageReleasedListener {
    public int releasedCount;

    public ImageWriterHandle(ImageWriter writer, int index) {
    }

    @Override
    public void onImageReleased(ImageWriter writer) {
        releasedCount++;
    }
}
