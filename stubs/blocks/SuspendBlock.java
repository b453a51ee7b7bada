// Stands in for a CameraX camera-pipe suspend lambda; kind 15 awaits a scoped task's job.
package blocks;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import tasks.ScopedTask;

public class SuspendBlock implements Function2<Object, Continuation<? super Object>, Object> {
    public final Object target;

    public SuspendBlock(Object target, Object argument, int kind) {
        this.target = target;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        // kind 15: suspends until the task's job has finished
        return ((ScopedTask) target).job.join((Continuation) continuation);
    }
}
