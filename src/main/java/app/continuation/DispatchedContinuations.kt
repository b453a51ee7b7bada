/*
 * Passes the Result straight to resumeWith, so a success or a failure reaches the continuation
 * unchanged.
 */
package app.continuation

import kotlin.coroutines.Continuation

// Resumes a continuation returned by intercepted(), which dispatches it on its dispatcher.
object DispatchedContinuations {
    @JvmStatic
    fun <T> resumeCancellableWith(result: Result<T>, continuation: Continuation<T>) {
        continuation.resumeWith(result)
    }
}
