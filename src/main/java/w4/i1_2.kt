package w4

import app.dispatch.d0_2

// Completes a Pigeon reply callback with a failure (a) or a value (b).
object i1_2 {
    @JvmStatic
    fun a(error: Throwable, callback: d0_2) {
        callback(Result.failure(error))
    }

    @JvmStatic
    fun b(value: Any?, callback: d0_2) {
        callback(Result.success(value))
    }
}
