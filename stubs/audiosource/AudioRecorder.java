// Stands in for CameraX's AudioSource; the audio record it reads from (a device) is left out.
package audiosource;

import app.log.AppLog;

import lifecycle.BufferProvider;

import platform.services.PlatformUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder {
    // 1 CONFIGURED, 2 STARTED, 3 RELEASED.
    public int state = 1;
    public BufferProvider listener;
    public final Stream source = new Stream();
    public final ResourceGuard resourceGuard;
    public double amplitude;
    public boolean sending;

    public AudioRecorder(Executor executor) {
        resourceGuard = new ResourceGuard(executor);
    }

    public void setListener(BufferProvider listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        AppLog.debug("AudioSource", "Transitioning internal state: " + PlatformUtils.getCodecStateName(this.state)
                + " --> " + PlatformUtils.getCodecStateName(state));
        this.state = state;
    }

    // Audio goes to the listener only while started; in any other state sending stops.
    public void stop() {
        sending = state == 2 && listener != null;
    }

    public void reset() {
        sending = false;
    }

    // The audio stream read from the device.
    public static final class Stream {
        public final AtomicBoolean stopped = new AtomicBoolean();
    }
}
