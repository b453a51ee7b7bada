// Stands in for the CameraX camera-pipe camera-id flow collection: a flag and the collecting job.
package internal;

import java.util.concurrent.atomic.AtomicBoolean;

public class PresenceMonitor {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public Object collectionJob;
}
