/*
 * cancel cancels the scope without a cause; runBlockingTask runs the suspend block on the calling
 * thread with an empty context, blocks until it finishes and returns its result.
 */
package coroutines;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

// Java entry points to kotlinx scope cancellation and runBlocking.
public final class CoroutineUtil {
    private CoroutineUtil() {}

    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    public static Object runBlockingTask(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
