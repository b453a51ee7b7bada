/*
 * Exercises assorted helpers under Robolectric. It covers EnumValueList lookups and their error
 * log, context folds chosen by a BinaryOpFunction number, and a flow transformer that cancels the
 * previous value's block. It also covers job waits with a timeout, deferred-to-deferred and
 * deferred-to-future glue, and the CameraHelper utilities. Finally it checks MultiCodec's NV21
 * packing from image planes and its choice of crypto object by algorithm name.
 */
package app.camera3

import app.camera.BinaryOpFunction
import app.camera4.CameraHelper
import app.collections.EnumValueList
import app.flow.ScopedFlow
import app.futures.CompletionHandle
import app.internal.Definition
import app.state.SharedScopeHolder
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.security.MessageDigest
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import platform.services.MultiCodec
import support.ImagePlane

// The kotlin helpers, each through its public call.
@RunWith(RobolectricTestRunner::class)
class KotlinHelpersTest {
    /**
     * Builds an image plane over the given bytes with the given row and pixel strides.
     */
    private fun plane(rowStride: Int, pixelStride: Int, vararg bytes: Int) = object : ImagePlane {
        val data = ByteBuffer.wrap(ByteArray(bytes.size) { bytes[it].toByte() })
        override fun buffer() = data
        override fun rowStride() = rowStride
        override fun pixelStride() = pixelStride
    }

    // A source deferred, the deferred it is attached to and its future.
    private fun glue() = CompletableDeferred<Any>().let { source ->
        val copy = CompletableDeferred<Any>()
        // attachCompletion makes copy end the way source ends, and asListenableFuture exposes
        // source as a future.
        attachCompletion(source, copy)
        Triple(source, copy, asListenableFuture(source))
    }

    @Test
    fun job() = runBlocking {
        // The list holds WARNING, ERROR and HIDDEN. Index 3 is past the end, so the lookup gives
        // null and logs "index: 3, size: 3" under ErrorLog.
        val levels = EnumValueList(DeprecationLevel.entries.toTypedArray())
        assertEquals(DeprecationLevel.ERROR, levels[1])
        assertEquals(2, levels.indexOf(DeprecationLevel.HIDDEN))
        assertNull(levels[3])
        assertEquals("index: 3, size: 3", ShadowLog.getLogsForTag("ErrorLog").last().msg)
        // Operation 4 counts the context's elements: starting from 0, the name and the dispatcher
        // give 2.
        assertEquals(2, (CoroutineName("a") + Dispatchers.Unconfined).fold(0, BinaryOpFunction(4)))

        val seen = mutableListOf<Any?>()
        // Each block emits "start", waits 20 ms, then emits "end". Value 2 arrives during the wait
        // for 1, which cancels that block, so "end 1" never appears.
        ScopedFlow(flowOf(1, 2)) { out, v -> out.emit("start $v"); delay(20); out.emit("end $v") }.collect { seen.add(it) }
        assertEquals(listOf("start 1", "start 2", "end 2"), seen)

        // waitForTimeout gives true when the job finishes within the limit.
        assertTrue(waitForTimeout(launch { delay(5) }, 5000))
        val (source, copy, future) = glue()
        source.complete("v")
        assertEquals("v", copy.getCompleted())
        assertEquals("v", future.get())

        // An argument without a placeholder is appended in brackets: "x=1 [2]".
        assertEquals("x=1 [2]", CameraHelper.lenientFormat("x=%s", 1, 2))
        // Only the first four bytes are read, big-endian: 0x80, 0x00, 0x00 and 0xFF give
        // 0x800000FF. The fifth byte is ignored.
        assertEquals(0x800000FF.toInt(), CameraHelper.readIntBigEndian(byteArrayOf(-128, 0, 0, -1, 9)))
        val factory = object : Definition {}
        // The same key and factory return the same cached object.
        assertSame(CameraHelper.obtainCached("job", factory), CameraHelper.obtainCached("job", factory))
        // The starter keeps the completer and completes the task later.
        var completer: CompletionHandle? = null
        // The block receives the completion handle and returns null, and the task's future
        // finishes only when set is called.
        val task = CameraHelper.executeAndComplete { completer = it; null }
        completer!!.set("done")
        assertEquals("done", task.get())
        // Before any scope is stored, reading it throws.
        assertThrows(UninitializedPropertyAccessException::class.java) { SharedScopeHolder.getScope() }

        // The Y bytes 1 to 4 are copied as they are. The single chroma sample then follows in
        // V-then-U order: 20 from the third plane, then 10 from the second.
        val nv21 = MultiCodec.toNv21(2, 2, listOf(plane(2, 1, 1, 2, 3, 4), plane(1, 1, 10), plane(1, 1, 20)))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 20, 10), nv21)
        // The instance built with 18 returns a Cipher for a cipher transformation.
        assertTrue(MultiCodec(18).getCryptoInstance("AES/CBC/PKCS5Padding", null) is Cipher)
    }

    @Test
    fun coroutineGlueOutcomes() = runBlocking {
        // A timeout ends only the wait.
        val slow = launch { delay(10_000) }
        // A 20 ms wait returns false and leaves the job running.
        assertFalse(waitForTimeout(slow, 20))
        assertTrue(slow.isActive)
        slow.cancel()

        val (failing, failedCopy, failedFuture) = glue()
        failing.completeExceptionally(IOException("io"))
        assertTrue(failedCopy.getCompletionExceptionOrNull() is IOException)
        // The failure reaches the copy as its completion exception and the future as the cause of
        // an ExecutionException.
        assertTrue(assertThrows(ExecutionException::class.java) { failedFuture.get() }.cause is IOException)
        val (cancelled, cancelledCopy, cancelledFuture) = glue()
        cancelled.cancel()
        // Cancelling the source cancels both the copy and the future.
        assertTrue(cancelledCopy.isCancelled && cancelledFuture.isCancelled)
    }

    @Test
    fun enumLookupsAndContextFolds() {
        val levels = EnumValueList(DeprecationLevel.entries.toTypedArray())
        // Same ordinal, other enum type; not an enum at all.
        assertFalse(levels.contains(AnnotationRetention.BINARY))
        assertFalse((levels as List<Any?>).contains("ERROR"))
        // A negative index also gives null instead of throwing.
        assertNull(levels[-1])

        val context = CoroutineName("a") + Dispatchers.Unconfined
        // Operation 8 joins the elements' string forms with ", ", starting from the empty string.
        assertEquals("CoroutineName(a), Dispatchers.Unconfined", context.fold("", BinaryOpFunction(8)))
        // Plus replaces the element of the same key and keeps the interceptor outermost.
        val plus = CoroutineName("b").fold(context, BinaryOpFunction(9)) as CoroutineContext
        assertEquals("b", plus[CoroutineName]!!.name)
        // The result is a combined context whose outer element is the dispatcher.
        assertSame(Dispatchers.Unconfined, (plus as context.CombinedContext).element)
        // Folding onto the empty context yields the element alone.
        assertEquals(CoroutineName("c"), CoroutineName("c").fold(kotlin.coroutines.EmptyCoroutineContext, BinaryOpFunction(9)))
    }

    @Test
    fun cameraHelperRules() {
        // Missing arguments leave the remaining placeholders as they are.
        assertEquals("1 and %s", CameraHelper.lenientFormat("%s and %s", 1))
        val broken = object { override fun toString(): String = throw IllegalStateException() }
        // A toString that throws is replaced by the object's class and hash plus the exception
        // class, all in angle brackets.
        assertTrue(CameraHelper.lenientFormat("%s", broken).matches(Regex("<.*@\\p{XDigit}+ threw java.lang.IllegalStateException>")))
        val small = assertThrows(IllegalArgumentException::class.java) { CameraHelper.readIntBigEndian(ByteArray(2)) }
        // Fewer than four bytes are rejected, and the message gives the actual and required sizes.
        assertEquals("array too small: 2 < 4", small.message)
        CameraHelper.obtainCached("rules", object : Definition {})
        // A second factory under a key that already has one is refused.
        assertThrows(IllegalStateException::class.java) { CameraHelper.obtainCached("rules", object : Definition {}) }
        // A failure set through the handle surfaces as the cause of an ExecutionException.
        val failed = CameraHelper.executeAndComplete { it.setException(IOException("io")); null }
        assertTrue(assertThrows(ExecutionException::class.java) { failed.get() }.cause is IOException)
    }

    @Test
    fun multiCodecRules() {
        // Y rows padded to 3 bytes (the last row unpadded); chroma with pixel stride 2.
        val nv21 = MultiCodec.toNv21(2, 2, listOf(plane(3, 1, 1, 2, 0, 3, 4), plane(4, 2, 10, 0, 11), plane(4, 2, 20, 0, 21)))
        // With row stride 3, the Y rows 1, 2 and 3, 4 skip the padding byte. With pixel stride 2,
        // the chroma samples are 20 and 10. Only the first six bytes are compared.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 20, 10), nv21!!.copyOf(6))
        // With one plane instead of three, no NV21 array is produced.
        assertNull(MultiCodec.toNv21(2, 2, listOf(plane(2, 1, 1))))
        assertTrue(MultiCodec(22).getCryptoInstance("HmacSHA256", null) is Mac)
        assertTrue(MultiCodec(0).getCryptoInstance("SHA256withRSA", null) is Signature)
        val provider = MessageDigest.getInstance("SHA-256").provider
        // The algorithm name selects Mac, Signature or MessageDigest. When a provider is passed,
        // the object comes from that provider.
        assertSame(provider, (MultiCodec(23).getCryptoInstance("SHA-256", provider) as MessageDigest).provider)
    }
}
