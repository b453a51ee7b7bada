// Stand-in for camera-pipe's reprocessing ImageWriter wrapper: the writer of one input stream and its release count.
package app.reprocess;

import android.media.ImageWriter;

public final class ImageWriterHandle implements ImageWriter.OnImageReleasedListener {
    public final ImageWriter writer;
    public final int index;
    public int releasedCount;

    public ImageWriterHandle(ImageWriter writer, int index) {
        this.writer = writer;
        this.index = index;
    }

    @Override
    public void onImageReleased(ImageWriter writer) {
        releasedCount++;
    }
}
