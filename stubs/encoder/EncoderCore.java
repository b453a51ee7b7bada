// Stands in for CameraX's EncoderImpl, the media encoder (a device): it records the requests it is given.
package encoder;

import java.util.concurrent.Executor;

public class EncoderCore {
    public final Executor executor;
    public int keyFrameRequests;

    public EncoderCore(Executor executor) {
        this.executor = executor;
    }
}
