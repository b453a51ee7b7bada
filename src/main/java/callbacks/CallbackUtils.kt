/*
 * Both are @JvmStatic, so Java calls them statically; onFailure types the failure as Result<Unit>
 * to match onSuccess's Unit? value.
 */
package callbacks

import app.dispatch.ResultCallback

// Hands a future's outcome to a result callback as a kotlin Result.
object CallbackUtils {
    @JvmStatic
    fun onSuccess(value: Unit?, callback: ResultCallback) {
        callback.invoke(Result.success(value))
    }

    @JvmStatic
    fun onFailure(error: Throwable, callback: ResultCallback) {
        callback.invoke(Result.failure<Unit>(error))
    }
}
