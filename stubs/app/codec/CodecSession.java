// Stands in for CameraX's EncoderImpl: codec state, pending requests, listener and its executor.
package app.codec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CodecSession {
    // EncoderImpl's internal states, in order
    public enum State {
        CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
    }

    public final String tag;
    public final Object lock = new Object();
    public State state = State.CONFIGURED;
    public final List<PendingRequest> pendingRequests = new ArrayList<>();
    public final List<Object> observers = new ArrayList<>();
    public CodecListener listener;
    public Executor executor;

    public CodecSession(String tag) {
        this.tag = tag;
    }

    // Moves to ERROR.
    public void fail(int code, String message, Throwable cause) {
        // Only sets ERROR; EncoderImpl also tells its callback the error, which this ignores.
        synchronized (lock) {
            state = State.ERROR;
        }
    }
}
