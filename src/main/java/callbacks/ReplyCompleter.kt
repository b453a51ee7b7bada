package callbacks

import app.dispatch.d0_2

// Completes a Pigeon reply callback with a failure or a value.
object ReplyCompleter {
    @JvmStatic
    fun fail(error: Throwable, callback: d0_2) {
        callback(Result.failure(error))
    }

    @JvmStatic
    fun complete(value: Any?, callback: d0_2) {
        callback(Result.success(value))
    }
}
