// Stands in for CameraX's ProcessCameraProvider: its CameraX instance, init/shutdown futures and camera caches.
package core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.HashSet;

public class ProcessCameraProvider extends camera2.LifecycleCameraRepository {
    public final Object lock = new Object();
    public ListenableFuture<?> initFuture;
    public ListenableFuture<?> shutdownFuture;
    // the CameraX instance once initialized
    public Object cameraX;
    public final HashMap<Object, Object> cameraInfoCache = new HashMap<>();
    public final HashSet<Object> cameraCache = new HashSet<>();

    public void setCameraX(Object cameraX, Object context) {
        this.cameraX = cameraX;
    }
}
