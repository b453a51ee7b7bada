// Stands in for CameraX's VideoEncoderSession: the life of one video encoder (a device).
package recorder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class EncoderSession {
    // 1 NOT_INITIALIZED, 2 INITIALIZING, 3 PENDING_RELEASE, 4 READY, 5 RELEASED.
    public int state = 1;
    // Completed when the session is ready to be released.
    public CallbackToFutureAdapter.Completer<Object> completer;

    public void terminate() {
        state = 5;
    }
}
