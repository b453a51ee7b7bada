// Stands in for CameraX's future callbacks; kind 27 hands a node's output surface on, or logs that none came.
package processing;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

public class SurfaceOutputCallback implements FutureCallback<Object> {
    public SurfaceOutputCallback(Object owner, Object target, int kind, boolean flag) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("DualSurfaceProcessorNode", "Downstream node failed to provide Surface.", t);
    }
}
