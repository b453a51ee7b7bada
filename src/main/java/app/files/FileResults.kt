/*
 * Wraps a value in a kotlin Result so the callback always receives a Result: a success carries the
 * path, and a failure carries the throwable.
 */
package app.files

import app.dispatch.ResultCallback

// Hands a saved file's path, or the failure, to a result callback as a kotlin Result.
object FileResults {
    @JvmStatic
    fun dispatch(path: String, callback: ResultCallback) {
        callback.invoke(Result.success(path))
    }

    @JvmStatic
    fun fail(error: Throwable, callback: ResultCallback) {
        callback.invoke(Result.failure<String>(error))
    }
}
