package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Kind 0 runs the owner's block for a single value; any other kind collects the owner's
// upstream flow and relaunches the block for every emitted value.
internal class ScopedCollectBlock(
    private val kind: Int,
    private val owner: ScopedFlow<Any?>,
    private val upstream: FlowCollector<Any?>,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each collection gets a fresh, empty job reference, so cancelling the previous block never
     * reaches blocks started by an earlier collect call.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> owner.block(upstream, value)
            else -> owner.upstream.collect(
                ScopedFlowCollector(Ref.ObjectRef<Job?>(), scope, owner, upstream)
            )
        }
    }
}
