/*
 * Each collection opens a coroutineScope, so collect returns only after every child started for
 * upstream values has finished, and a failure in one child cancels the rest.
 */
package app.flow

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Runs block for each upstream value; a newer value cancels the block of the one before.
class ScopedFlow<T>(
    val upstream: Flow<T>,
    val block: suspend (FlowCollector<Any?>, T) -> Unit
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        coroutineScope {
            ScopedCollectBlock(1, this@ScopedFlow as ScopedFlow<Any?>, collector, null).invoke(this)
        }
    }
}
