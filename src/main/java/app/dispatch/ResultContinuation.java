/*
 * Wraps a continuation so that Java code can resume it with a kotlin.Result it received; each
 * instance targets only the continuation it was built with.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;

// Resumes a suspended Kotlin call with a boxed kotlin.Result.
public final class ResultContinuation {
    public final Continuation<Object> continuation;

    public ResultContinuation(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    // resumeWith takes the raw value of the Result, so the box is opened first.
    public void resume(kotlin.Result<?> result) {
        continuation.resumeWith(compat.Result.unbox_impl(result));
    }
}
