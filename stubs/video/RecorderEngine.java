// Stands in for a CameraX engine refreshed for its active request only.
package video;

import cameracore.RequestToken;

public class RecorderEngine {
    public volatile RequestToken activeToken;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
