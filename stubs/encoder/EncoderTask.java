// Stands in for CameraX's EncoderImpl tasks, run on the encoder's executor; kind 3 requests a key frame.
package encoder;

public class EncoderTask implements Runnable {
    public final EncoderCore encoder;
    public final int kind;

    public EncoderTask(EncoderCore encoder, int kind) {
        this.encoder = encoder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                encoder.keyFrameRequests++;
                return;
            default:
                return;
        }
    }
}
