// Stands in for CameraX's Recorder.SetupVideoTask: sets up the video encoder (a device), retried after failures.
package recorder;

import video.RecorderSession;

public class VideoSetup {
    public final RecorderSession controller;
    public final Object request;
    public final Object config;
    public boolean cancelled;
    public int retryCount;
    public int setups;

    public VideoSetup(RecorderSession controller, Object request, Object config) {
        this.controller = controller;
        this.request = request;
        this.config = config;
    }

    // The stand-in records the setup; there is no encoder to configure.
    public void setupVideo(Object request, Object config) {
        setups++;
    }
}
