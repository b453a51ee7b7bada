/*
 * The sink passed in, such as a TransformCollector, receives each emitted value.
 */
package flow;

import kotlin.coroutines.Continuation;

// A cold flow: emit collects it into the sink; returns COROUTINE_SUSPENDED while suspended.
public interface FlowSource {
    Object emit(FlowSink sink, Continuation continuation);
}
