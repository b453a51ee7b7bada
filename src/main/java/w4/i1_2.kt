package w4

import app.dispatch.PigeonReplyCallback

// Completes a Pigeon reply callback with a failure (a) or a value (b).
object i1_2 {
    @JvmStatic
    fun a(error: Throwable, callback: PigeonReplyCallback) {
        callback(Result.failure(error))
    }

    @JvmStatic
    fun b(value: Any?, callback: PigeonReplyCallback) {
        callback(Result.success(value))
    }
}
