// Stands in for CameraX's EncoderCallback: what the media encoder reports while it runs.
package encoder;

import dispatch.DispatchLambda;

public interface EncodeListener {
    // Encoding stopped.
    void clearSink();

    // Encoding failed.
    void submitRequest(EncodeFailure failure);

    void onVideoData(EncodedChunk data) throws Exception;

    // The encoder's output configuration changed.
    void setCallback(DispatchLambda outputConfig);
}
