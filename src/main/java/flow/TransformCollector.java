/*
 * Sits between an upstream flow and a downstream sink: emit hands the value, the downstream sink
 * and the continuation to the transform, and returns whatever it returns, COROUTINE_SUSPENDED
 * included.
 */
package flow;

import transform.TransformFunction;

import kotlin.coroutines.Continuation;

// Collector of an upstream flow: each value goes through the transform into the downstream sink.
public final class TransformCollector implements FlowSink {
    public final FlowSink downstream;
    public final TransformFunction transform;
    // the transform's owner (the mapping it was built for)
    public final Object owner;

    public TransformCollector(FlowSink downstream, TransformFunction transform, Object owner) {
        this.downstream = downstream;
        this.transform = transform;
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return transform.transform(downstream, value, continuation);
    }
}
