/*
 * Adapts future results and surface-producer events to many unrelated camera, recording, reply and
 * UI tasks, choosing each behaviour from the integer kind. The untyped target is cast to whatever
 * type a given kind or method expects, so calling a method with a target of another type fails
 * with a ClassCastException. onFailure and onSuccess switch on kind: 7 shuts down a camera
 * provider, 9 finalizes a recording, 10 terminates an encoder, 11 to 16 complete a reply callback,
 * and 22 and 23 close their target. The remaining public methods each read target as one fixed
 * type.
 */
package app.bridge

import app.dispatch.PigeonReplyCallback
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchRunnable2
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.view.PointerIcon
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import atomics.AtomicState
import core.ProviderRegistration
import core.LensFacingCameraFilter
import app.common.Preconditions
import app.log.AppLog
import io.flutter.view.TextureRegistry
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import platform.services.MouseCursorPlugin
import camera.SessionOwner
import camera.SessionCreationState
import camera.CameraStateListener
import core.ProcessCameraProvider
import video.RecorderSession
import video.FileOutputOptions
import recorder.EncoderSession
import callbacks.ReplyCompleter
import core.ClosedOnFailure
import core.FocusMeteringResult
import core.OperationCanceledException
import app.core.EnumValues
import core.PendingValueControl
import core.CameraX
import core.SurfaceRequest

/** Callback whose behaviour is chosen by [kind]; [target] is the object it acts on. */
class MultiTaskHandler(
    val target: Any,
    val kind: Int
) : FutureCallback<Any?>, TextureRegistry.SurfaceProducer.Callback {
    /**
     * Kind 21 gets a LinkedHashSet target, which addLensFacing fills; every other kind gets
     * a plain Any().
     */
    constructor(kind: Int) : this(if (kind == 21) LinkedHashSet<Any>() else Any(), kind)

    /**
     * Kind 19 uses a FileOutputOptions target, the one getAvailableBytes reads.
     */
    constructor(output: FileOutputOptions) : this(output, 19)

    override fun onSurfaceAvailable() {
    }

    /**
     * The target must be a SurfaceRequest; it declines to provide a surface first, then completes
     * the recreation completer with null so anything waiting on recreation can proceed.
     */
    override fun onSurfaceCleanup() {
        val request = target as SurfaceRequest
        request.willNotProvideSurface()
        request.surfaceRecreationCompleter.set(null)
    }

    private fun ignoreError(e: Throwable) {
    }

    fun markCreated() {
        val state = target as AtomicState
        if (AtomicState.UPDATER.getAndSet(state, SessionCreationState.CREATED) == SessionCreationState.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * The target must be a PendingValueControl, and locking on its pendingValue serializes
     * concurrent retries. For example, pending 5 with current 3 triggers reapply, pending 3 with
     * current 3 is consumed silently, and a null pending value leaves everything unchanged.
     */
    fun retryPending() {
        val impl = target as PendingValueControl
        synchronized(impl.pendingValue) {
            // getAndSet(null) consumes the pending value, so it is handled at most once; reapply
            // runs only when it differs from currentValue().
            val pending = impl.pendingValue.getAndSet(null) as Int?
            if (pending != null) {
                if (pending != impl.currentValue()) {
                    impl.reapply()
                }
                return
            }
        }
    }

    /**
     * StatFs measures free space on the filesystem holding the output file's parent directory. Any
     * RuntimeException from that lookup is logged, and Long.MAX_VALUE is returned so callers see
     * unlimited space instead of an error.
     */
    fun getAvailableBytes(): Long {
        val output = target as FileOutputOptions
        return try {
            if (output !is FileOutputOptions) {
                throw AssertionError("Unknown OutputOptions: $output")
            }
            StatFs(output.options.file.parentFile.path).availableBytes
        } catch (e: RuntimeException) {
            AppLog.warn("OutputStorageImpl", "Fail to access the available bytes.", e)
            Long.MAX_VALUE
        }
    }

    /**
     * The target holds the shared listener list; removal locks that list so it cannot race with
     * other code that synchronizes on it.
     */
    fun removeListener(listener: CameraStateListener) {
        // Listeners with staysRegistered set are left registered.
        if (listener.staysRegistered) return
        val holder = target as camera.CameraStateListeners
        synchronized(holder.listeners) { holder.listeners.remove(listener) }
    }

    /**
     * Used with the kind 21 constructor, whose target is the LinkedHashSet; each call appends one
     * LensFacingCameraFilter in insertion order, and -1 fails the argument check before anything
     * is added.
     */
    fun addLensFacing(facing: Int) {
        Preconditions.checkArgument("The specified lens facing is invalid.", facing != -1)
        (target as LinkedHashSet<Any>).add(LensFacingCameraFilter(facing))
    }

    /**
     * A non-null localeString produces a copied Configuration with that locale and a derived
     * context, so the lookup uses that locale without altering the original context; null keeps
     * the current locale.
     */
    fun getLocalizedString(resourceName: String, localeString: String?): String? {
        val context = (target as embedding.LocalizationPlugin).context
        val localizedContext = if (localeString != null) {
            val locale = embedding.LocalizationPlugin.localeFromString(localeString)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.createConfigurationContext(config)
        } else {
            context
        }
        // The identifier is looked up by name as a string resource in the application's package,
        // and getIdentifier returns 0 when no such resource exists, which becomes a null result.
        val resId = localizedContext.resources.getIdentifier(resourceName, "string", context.packageName)
        return if (resId != 0) {
            localizedContext.resources.getString(resId)
        } else {
            null
        }
    }

    /**
     * The cursor name is mapped to a system PointerIcon type through the shared static table,
     * which is then set on the plugin's view. For example, "resizeLeft" gives the horizontal
     * double arrow, and an unknown name such as "foo" falls back to the basic arrow.
     */
    fun setCursorByName(cursorName: String) {
        val view = (target as MouseCursorPlugin).view as embedding.MouseCursorViewDelegate
        val basicIcon = PointerIcon.TYPE_ARROW
        // Cursor names mapped to PointerIcon types, built on first use.
        if (MouseCursorPlugin.systemCursorConstants == null) {
            // Several names share one icon: "move" and "allScroll" both use the all-scroll icon,
            // and "forbidden" and "noDrop" both use the no-drop icon.
            val cursors = HashMap<String, Int>()
            cursors.put("alias", PointerIcon.TYPE_ALIAS)
            val moveIcon = PointerIcon.TYPE_ALL_SCROLL
            cursors.put("allScroll", moveIcon)
            cursors.put("basic", basicIcon)
            cursors.put("cell", PointerIcon.TYPE_CELL)
            cursors.put("click", PointerIcon.TYPE_HAND)
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU)
            cursors.put("copy", PointerIcon.TYPE_COPY)
            val noDropIcon = PointerIcon.TYPE_NO_DROP
            cursors.put("forbidden", noDropIcon)
            cursors.put("grab", PointerIcon.TYPE_GRAB)
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING)
            cursors.put("help", PointerIcon.TYPE_HELP)
            cursors.put("move", moveIcon)
            cursors.put("none", PointerIcon.TYPE_NULL)
            cursors.put("noDrop", noDropIcon)
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR)
            cursors.put("text", PointerIcon.TYPE_TEXT)
            val horizontalResizeIcon = PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW
            cursors.put("resizeColumn", horizontalResizeIcon)
            val verticalResizeIcon = PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW
            cursors.put("resizeDown", verticalResizeIcon)
            // Diagonal arrows are two-headed, so "resizeDownLeft", "resizeUpRight" and
            // "resizeUpRightDownLeft" all use the top-right diagonal, and the three
            // up-left/down-right names use the top-left one.
            val upRightResizeIcon = PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW
            cursors.put("resizeDownLeft", upRightResizeIcon)
            val upLeftResizeIcon = PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW
            cursors.put("resizeDownRight", upLeftResizeIcon)
            cursors.put("resizeLeft", horizontalResizeIcon)
            cursors.put("resizeLeftRight", horizontalResizeIcon)
            cursors.put("resizeRight", horizontalResizeIcon)
            cursors.put("resizeRow", verticalResizeIcon)
            cursors.put("resizeUp", verticalResizeIcon)
            cursors.put("resizeUpDown", verticalResizeIcon)
            cursors.put("resizeUpLeft", upLeftResizeIcon)
            cursors.put("resizeUpRight", upRightResizeIcon)
            cursors.put("resizeUpLeftDownRight", upLeftResizeIcon)
            cursors.put("resizeUpRightDownLeft", upRightResizeIcon)
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT)
            cursors.put("wait", PointerIcon.TYPE_WAIT)
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN)
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT)
            MouseCursorPlugin.systemCursorConstants = cursors
        }
        val iconType = MouseCursorPlugin.systemCursorConstants.getOrDefault(cursorName, basicIcon) as Int
        // The icon is built from the context of the same view cast to FlutterHostView.
        view.setPointerIcon(PointerIcon.getSystemIcon((view as embedding.FlutterHostView).context, iconType))
    }

    /** Always fails with a null dereference before the state leaves PENDING. */
    suspend fun startCreating() {
        throw NullPointerException()
    }

    /**
     * Kinds with no branch here, such as 2, 19 and 21, ignore failures entirely.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            7 -> {
                val provider = target as ProcessCameraProvider
                // Kind 7 runs this provider work on the main thread before shutdown. Off the main
                // thread, it posts the work together with a latch and blocks up to 30000 ms,
                // failing the state check if the post is rejected and throwing on timeout.
                val mainThreadWork = DispatchRunnable(provider, 19)
                if (AppLog.isMainThread()) {
                    mainThreadWork.run()
                } else {
                    val latch = CountDownLatch(1)
                    Preconditions.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(DispatchRunnable2(mainThreadWork, latch, 28))
                    )
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (interrupted: InterruptedException) {
                        // Interruption is rethrown wrapped in an InterruptedWaitException, not swallowed.
                        throw core.InterruptedWaitException(interrupted)
                    }
                }

                val shutdownFuture: ListenableFuture<*>
                val cameraX = provider.cameraX as CameraX?
                if (cameraX != null) {
                    // Drop the registrations that belong to this provider.
                    cameraX.registrations.list.removeAll { (it as ProviderRegistration).provider == provider }
                    // Shutdown is decided under cameraX.initializeLock so two callers cannot both
                    // start it.
                    // State 0 moves to 5 and returns a completed null future, state 1 (initializing)
                    // throws, states 2 and 3 move to 5 and start a new future, and any other state
                    // returns the existing shutdownFuture, so repeated shutdowns share one future.
                    shutdownFuture = synchronized(cameraX.initializeLock) {
                        // Callbacks and messages posted with the "retry_token" token are removed
                        // under the lock, so none of them runs after initState changes.
                        cameraX.schedulerHandler.removeCallbacksAndMessages("retry_token")
                        when (EnumValues.ordinal(cameraX.initState)) {
                            0 -> {
                                cameraX.initState = 5
                                Futures.immediateFuture(null)
                            }
                            1 -> throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            2, 3 -> {
                                cameraX.initState = 5
                                // The pending initialization future is cancelled before the
                                // shutdown future is created, so initialization cannot complete
                                // after shutdown has begun.
                                CameraX.cancel(cameraX.initFuture)
                                cameraX.shutdownFuture = CallbackToFutureAdapter.getFuture(core.CameraXShutdownResolver(cameraX, 24))
                                cameraX.shutdownFuture
                            }
                            else -> cameraX.shutdownFuture
                        }
                    }
                } else {
                    // Without a CameraX instance there is nothing to shut down, so an already
                    // completed null future is stored instead.
                    shutdownFuture = Futures.immediateFuture(null)
                }

                // The provider fields are cleared under provider.lock only after the shutdown future
                // is known, so provider.shutdownFuture always holds that future.
                synchronized(provider.lock) {
                    provider.initFuture = null
                    provider.shutdownFuture = shutdownFuture
                    provider.cameraInfoCache.clear()
                    provider.cameraCache.clear()
                }
                // The CameraX reference is cleared only after the provider lock is released and
                // the caches are empty.
                provider.setCameraX(null, null)
                return
            }

            9 -> {
                // Kind 9 requires an in-progress recording; a null one fails the state check
                // before anything is finalized.
                val recorder = target as RecorderSession
                Preconditions.checkState("In-progress recording shouldn't be null", recorder.inProgress != null)
                if (!recorder.inProgress.persistent) {
                    AppLog.debug("Recorder", "Encodings end with error: $e")
                    // Ends the recording with code 8 when no muxer was started, otherwise 6. This is skipped
                    // when the recording is persistent.
                    recorder.finalizeRecording(e, if (recorder.muxer == null) 8 else 6)
                }
                return
            }

            10 -> {
                // Kind 10 only logs and terminates the encoder session; the error is not passed on
                // further.
                AppLog.warn("VideoEncoderSession", "VideoEncoder configuration failed.", e)
                (target as EncoderSession).terminate()
                return
            }

            11, 12, 15 -> {
                // Kinds 11, 12 and 15 report every failure, cancellation included, as an error on
                // the reply.
                ReplyCompleter.fail(e, target as PigeonReplyCallback)
                return
            }

            13, 14, 16 -> {
                // For kinds 13, 14 and 16 an OperationCanceledException failure completes with a null
                // result instead of an error.
                if (e is OperationCanceledException) {
                    ReplyCompleter.complete(null, target as PigeonReplyCallback)
                } else {
                    ReplyCompleter.fail(e, target as PigeonReplyCallback)
                }
                return
            }

            22 -> {
                (target as ClosedOnFailure).close()
                return
            }

            23 -> {
                (target as ClosedOnFailure).close()
                return
            }
        }
    }

    /**
     * Kinds not matched below, such as 2, 19 and 21, fall through and run target as a ProcessingStep.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 7 does nothing on success; its shutdown work runs only from onFailure.
            7 -> return
            9 -> {
                AppLog.debug("Recorder", "Encodings end successfully.")
                val recorder = target as RecorderSession
                // The recording is finalized with whatever stop error cause and code were stored
                // on the session, which may describe an earlier stop failure rather than success.
                recorder.finalizeRecording(recorder.stopErrorCause, recorder.stopError)
                return
            }

            10 -> return
            // The future's result is discarded, and the reply is completed with null.
            11, 12, 13, 15 -> {
                ReplyCompleter.complete(null, target as PigeonReplyCallback)
                return
            }

            14 -> {
                // The metering result is forwarded as-is; a null result completes the reply with
                // null.
                ReplyCompleter.complete(result as FocusMeteringResult?, target as PigeonReplyCallback)
                return
            }

            16 -> {
                // The result must be a non-null Int, since a null fails the cast; it is widened to
                // Long, so 3 is sent as 3L.
                ReplyCompleter.complete((result as Int).toLong(), target as PigeonReplyCallback)
                return
            }

            22, 23 -> return
        }
        (target as processing.ProcessingStep).run()
    }

    /**
     * Kind 2 gets a fresh AtomicState starting in PENDING as its target, which markCreated later
     * swaps to CREATED through AtomicState.UPDATER.
     */
    constructor(owner: SessionOwner) : this(atomics.AtomicStateFactory.create(SessionCreationState.PENDING), 2)
}
