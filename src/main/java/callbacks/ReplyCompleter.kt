/*
 * Both are @JvmStatic, so Java calls them statically; each call invokes the callback exactly once,
 * with Result.failure or Result.success.
 */
package callbacks

import app.dispatch.PigeonReplyCallback

// Completes a Pigeon reply callback with a failure or a value.
object ReplyCompleter {
    @JvmStatic
    fun fail(error: Throwable, callback: PigeonReplyCallback) {
        callback(Result.failure(error))
    }

    @JvmStatic
    fun complete(value: Any?, callback: PigeonReplyCallback) {
        callback(Result.success(value))
    }
}
