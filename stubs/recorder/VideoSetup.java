// Stands in for CameraX's Recorder.SetupVideoTask: sets up the video encoder (a device), retried after failures.
package recorder;

import video.RecorderSession;

public class VideoSetup {
    public RecorderSession controller;
    public Object request;
    public Object config;
    public boolean cancelled;
    public int retryCount;
    public int setups;

    // The stand-in records the setup; there is no encoder to configure.
    public void setupVideo(Object request, Object config) {
        setups++;
    }
}
