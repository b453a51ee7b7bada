/*
 * TransformCollector implements it by passing each value through its transform.
 */
package flow;

import kotlin.coroutines.Continuation;

// A flow collector: receives each value; returns COROUTINE_SUSPENDED while suspended.
public interface FlowSink {
    Object emit(Object value, Continuation continuation);
}
