/*
 * Collects upstream values so that at most one block runs at a time: each new value cancels and
 * joins the block launched for the previous value, then launches the block for the new value.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Cancels and awaits the block launched for the previous value before launching it for the next one.
internal class ScopedFlowCollector(
    private val childJobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val owner: ScopedFlow<Any?>,
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val existing = childJobRef.element
        if (existing != null) {
            existing.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
            existing.join()
        }
        // UNDISPATCHED runs the block on the emitting thread until its first suspension, before
        // emit returns.
        childJobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ScopedCollectBlock(0, owner, upstream, value).invoke(this)
        }
    }
}
