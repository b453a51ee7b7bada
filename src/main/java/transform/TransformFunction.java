/*
 * Declares one step of a flow transform, invoked as a suspending function through its Continuation
 * parameter.
 */
package transform;

import flow.FlowSink;

import kotlin.coroutines.Continuation;

// One transform step of a flow: handles a value and emits what it gives to the sink.
public interface TransformFunction {
    Object transform(FlowSink sink, Object value, Continuation continuation);
}
