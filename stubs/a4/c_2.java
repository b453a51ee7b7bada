// Stands in for CameraX's future callbacks; kind 27 hands a node's output surface on, or logs that none came.
package a4;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

public class c_2 implements FutureCallback<Object> {
    public c_2(Object owner, Object target, int kind, boolean flag) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("DualSurfaceProcessorNode", "Downstream node failed to provide Surface.", t);
    }
}
