// Stands in for a CameraX holder of an already computed value.
package app.capture;

import holders.ValueHolder;

public class DeferredHolder {
    public final ValueHolder deferred = new ValueHolder();
}
