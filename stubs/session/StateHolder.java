// Stands in for the CameraX camera-pipe shared camera state: closed once, releasing its owner's resource.
package session;

import java.util.concurrent.atomic.AtomicReference;

public class StateHolder {
    public static class Owner {
        public final AtomicReference<Object> resourceRef = new AtomicReference<>();
    }

    public final Object lock = new Object();
    public boolean closed;
    public final Owner owner = new Owner();
}
