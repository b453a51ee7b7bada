// Stands in for kotlinx.coroutines' buffered channel under its shrunk names, handing on to the real one.
package e6

import kotlinx.coroutines.channels.Channel

open class h_2(capacity: Int) {
    private val channel = Channel<Any?>(capacity)

    // receive
    suspend fun A(): Any? = channel.receive()

    // tryReceive: the value, or an n_2 when there is none
    fun C(): Any? {
        val result = channel.tryReceive()
        return if (result.isSuccess) result.getOrThrow() else n_2()
    }

    // close (or cancel)
    fun g(cause: Throwable?, cancel: Boolean): Boolean {
        if (cancel) {
            channel.cancel(java.util.concurrent.CancellationException(cause?.message))
            return true
        }
        return channel.close(cause)
    }

    // trySend: Unit, or an n_2 when the item was not taken
    fun j(item: Any?): Any? {
        val result = channel.trySend(item)
        return if (result.isSuccess) Unit else n_2()
    }
}

// A failed channel result.
class n_2

object o_2 {
    // Checks that a received value is not a failed result.
    @JvmStatic
    fun a(item: Any?) {
        check(item !is n_2)
    }
}
