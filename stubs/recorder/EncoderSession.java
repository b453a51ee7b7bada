// Stands in for CameraX's VideoEncoderSession: the life of one video encoder (a device).
package recorder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class EncoderSession {
    // Completed when the session is ready to be released.
    public CallbackToFutureAdapter.Completer<Object> completer;

    public void terminate() {
    }
}
