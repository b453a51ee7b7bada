// Stands in for CameraX's EncodedData: one output buffer of the media encoder (a device).
package encoder;

public class EncodedChunk implements AutoCloseable {
    public final boolean keyFrame;
    public boolean closed;

    public EncodedChunk(boolean keyFrame) {
        this.keyFrame = keyFrame;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    // Closing hands the buffer back to the encoder.
    @Override
    public void close() {
        closed = true;
    }
}
