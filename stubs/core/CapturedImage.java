// Stand-in for CameraX's ImageProxy: a captured frame with its metadata; closing releases it.
package core;

public class CapturedImage implements AutoCloseable {
    public final ImageMetadata metadata;
    public boolean closed;

    public CapturedImage(ImageMetadata metadata) {
        this.metadata = metadata;
    }

    public ImageMetadata getMetadata() {
        return metadata;
    }

    @Override
    public void close() {
        closed = true;
    }
}
