// Stands in for CameraX's ProcessCameraProvider: its CameraX instance, init/shutdown futures and camera caches.
package core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.HashSet;

public class ProcessCameraProvider extends camera2.Controller {
    public final Object a = new Object();
    public ListenableFuture<?> b;
    public ListenableFuture<?> c;
    // the CameraX instance once initialized
    public Object d;
    public final HashMap<Object, Object> g = new HashMap<>();
    public final HashSet<Object> h = new HashSet<>();

    // setCameraX
    public void e(Object cameraX, Object context) {
        this.d = cameraX;
    }
}
