/*
 * Gathers top-level helpers for camera capture: wrapping file errors with path and disk details,
 * writing a capture to a temporary file beside its target and renaming it over the target,
 * bridging coroutines to futures and executors, device and permission checks, audio and video
 * arithmetic, encoder info wrapping, starting use cases and resolving their stabilization
 * settings, and binding message channels to handlers. The file helpers run in order:
 * createSiblingFile picks the temporary file, the capture is written to it, and writeToFile moves
 * it over the requested output through renameOverwriting, deleting the temporary file on every
 * path. The channel setup functions share one pattern: one codec for all their channels, and a
 * handler per channel only when an api is supplied.
 */
package app.camera3

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Range
import android.util.Size
import android.util.TypedValue
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.camera.video.internal.compat.quirk.MediaCodecInfoReportIncorrectInfoQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.atomic.BooleanBox
import app.atomic.IntBox
import app.atomic.ObjectBox
import app.camerax.CameraInfoApi
import app.camerax.CameraInfoHandler
import app.camerax.LiveDataHandler
import app.capture.UseCase
import app.capture.CameraException
import app.capture.OutputFileOptions
import app.codec.EncoderInfo
import app.common.HandlerExecutor
import app.common.Preconditions
import app.continuation.DispatchedContinuations
import app.dispatch.LambdaCallback
import app.dispatch.ApiHolder
import app.dispatch.DefaultCodec
import app.dispatch.WebViewScrollHandler
import app.encoder.EncoderInfoWrapper
import app.log.AppLog
import channels.EngineMessenger
import channels.MessageEncoder
import app.dispatch.MixedContentMode
import app.notification.NotificationHelper
import app.quirk.Quirks
import app.stabilization.StabilizationMode
import app.usecase.CaptureType
import app.usecase.StartException
import app.usecase.Startable
import app.usecase.UseCaseConfig
import app.util.MultiHolder
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassReference
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Volatile, so a handler set on one thread is seen by reads on any other thread without locking.
 */
@Volatile
var singleton: Handler? = null

fun createInoperableFileException(file: File, cause: IOException): IOException {
    val sb = StringBuilder("Inoperable file:")
    // Only getCanonicalPath can throw IOException here; when it does, neither the canonical nor
    // the freeSpace part is appended and the fallback note is added instead, so the message still
    // keeps its prefix and the original cause.
    try {
        sb.append(" canonical[" + file.getCanonicalPath() + "]")
        sb.append(" freeSpace[" + file.getFreeSpace() + "]")
    } catch (ignored: IOException) {
        sb.append(" failed to attach additional metadata")
    }
    return IOException(sb.toString(), cause)
}

/**
 * Scans entries in declaration order and returns the first whose value matches, or null when none
 * does, so a duplicated value always resolves to the earlier entry.
 */
fun findByValue(value: Int): MixedContentMode? {
    for (entry in MixedContentMode.entries) {
        if (entry.value == value) {
            return entry
        }
    }
    return null
}

suspend fun waitForTimeout(job: Job, timeoutMs: Long): Boolean {
    // join returns Unit, so the result is null only when the timeout fires first; a job that ends
    // by cancellation or failure still counts as finished and yields true, and a timeout of zero
    // or less gives false at once.
    return withTimeoutOrNull(timeoutMs) { job.join() } != null
}

fun attachCompletion(job: Job, deferred: Deferred<*>) {
    // invokeOnCompletion runs the callback built from job and deferred once job reaches any final
    // state, whether normal, failed or cancelled.
    job.invokeOnCompletion(LambdaCallback(job, deferred, 2) as (Throwable?) -> Unit)
}

// The flag is stored as 1 or 0.
fun boxBoolean(value: Boolean): BooleanBox {
    val box = BooleanBox()
    box.value = if (value) 1 else 0
    return box
}

fun boxInt(value: Int): IntBox {
    val box = IntBox()
    box.value = value
    return box
}

fun boxObject(value: Any?): ObjectBox {
    val box = ObjectBox()
    box.value = value
    return box
}

fun getMainExecutor(context: Context): Executor {
    // Context.getMainExecutor exists only from API 28; older devices get an executor that posts to
    // a Handler on the main looper, so in both cases tasks run on the main thread.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return context.mainExecutor
    }
    return HandlerExecutor(Handler(context.getMainLooper()))
}

fun asListenableFuture(deferred: Deferred<Any>): ListenableFuture<Any> {
    // getFuture runs this block at once with the completer, and the string it returns only labels
    // the future in its toString; the future is settled by the callback registered on deferred.
    return CallbackToFutureAdapter.getFuture<Any> { completer ->
        deferred.invokeOnCompletion(LambdaCallback(completer, deferred, 3) as (Throwable?) -> Unit)
        "Deferred.asListenableFuture"
    }
}

fun startCoroutine(
    block: suspend (Any?) -> Any?,
    receiver: Any?,
    completion: Continuation<Any?>
) {
    try {
        // createCoroutineUnintercepted builds the coroutine without running it, intercepted wraps
        // it with the dispatcher from completion's context, and resuming with Unit starts the body
        // there while honouring cancellation.
        val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        DispatchedContinuations.resumeCancellableWith(Result.success(Unit), intercepted)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

fun wrapFileError(file: File, cause: IOException): IOException {
    // Every branch below returns the same createInoperableFileException result, so whatever the
    // parent's existence, type or permissions, the message carries the file's canonical path and
    // free space plus the original cause.
    val parent = file.getParentFile()
    if (parent == null) {
        return createInoperableFileException(file, cause)
    }
    if (!parent.exists()) {
        return createInoperableFileException(file, cause)
    }
    if (parent.isFile()) {
        if (!parent.canRead()) {
            if (!parent.canWrite()) {
                return createInoperableFileException(file, cause)
            }
            return createInoperableFileException(file, cause)
        }
        if (!parent.canWrite()) {
            return createInoperableFileException(file, cause)
        }
        return createInoperableFileException(file, cause)
    }
    if (!parent.canRead()) {
        if (!parent.canWrite()) {
            return createInoperableFileException(file, cause)
        }
        return createInoperableFileException(file, cause)
    }
    if (!parent.canWrite()) {
        return createInoperableFileException(file, cause)
    }
    return createInoperableFileException(file, cause)
}

fun getPermissionStatus(context: Context, permission: String): Int {
    // Before API 33 posting notifications is not a runtime permission, so for that one permission
    // on older versions the status comes from whether notifications are enabled; every other case
    // goes through checkPermission for this process and uid.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
    }
    return if (NotificationHelper(context).manager.areNotificationsEnabled()) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
}

fun renameOverwriting(source: File, dest: File): Uri {
    // Deleting first matters because renameTo does not replace an existing target on every
    // platform; the result of delete is ignored, and if the old file stays, the rename fails and a
    // CameraException is thrown.
    if (dest.exists()) {
        dest.delete()
    }
    if (!source.renameTo(dest)) {
        throw CameraException(1, "Failed to overwrite the file: " + dest.getAbsolutePath(), null)
    }
    return Uri.fromFile(dest)
}

// Returns the attribute itself when the theme defines it, otherwise the fallback.
fun resolveAttributeOr(context: Context, attr: Int, fallback: Int): Int {
    val value = TypedValue()
    context.getTheme().resolveAttribute(attr, value, true)
    // A resourceId of 0 means nothing was resolved for attr, in which case fallback is returned.
    if (value.resourceId != 0) {
        return attr
    }
    return fallback
}

// Maps primitive classes to their boxed counterparts.
fun boxedClass(classRef: ClassReference): Class<*> {
    // Each primitive class, void included, maps to its wrapper, e.g. int to Integer, while any
    // reference class, the wrappers themselves included, is returned unchanged.
    val jClass = classRef.jClass
    if (jClass.isPrimitive) {
        when (jClass.name) {
            "double" -> return java.lang.Double::class.java
            "int" -> return java.lang.Integer::class.java
            "byte" -> return java.lang.Byte::class.java
            "char" -> return java.lang.Character::class.java
            "long" -> return java.lang.Long::class.java
            "void" -> return java.lang.Void::class.java
            "boolean" -> return java.lang.Boolean::class.java
            "float" -> return java.lang.Float::class.java
            "short" -> return java.lang.Short::class.java
        }
    }
    return jClass
}

fun needsSamsungCropQuirk(): Boolean {
    // Either the manufacturer or the brand must match, compared ignoring case; any other device
    // returns false without consulting the map.
    if (!Build.MANUFACTURER.equals("Samsung", ignoreCase = true) && !Build.BRAND.equals("Samsung", ignoreCase = true)) {
        return false
    }
    val quirks = ExtraCroppingQuirk.SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP
    val model = Build.MODEL
    val root = Locale.ROOT
    // Keys are matched in upper case under Locale.ROOT, so the lookup does not depend on the
    // casing rules of the device language.
    if (!quirks.containsKey(model.uppercase(root))) {
        return false
    }
    // A listed model with a null range applies at all API levels; otherwise the current SDK must
    // fall inside the range, whose bounds are inclusive, e.g. a range of 21 to 23 matches SDK 23
    // but not 24.
    val range = quirks.get(Build.MODEL.uppercase(root)) as Range<Int>?
    return range == null || range.contains(Build.VERSION.SDK_INT)
}

fun sampleDurationNanos(durationNanos: Long, sampleRate: Int): Long {
    val n = sampleRate.toLong()
    // A rate of zero would otherwise divide by zero below.
    Preconditions.checkArgument("sampleRate must be greater than 0.", n > 0)
    // Worked example: 480 with a rate of 48000 gives 1000000000 * 480 / 48000 = 10000000; the
    // division truncates, and the product fits in a Long only while the first argument stays below
    // about 9.2 billion.
    return 1000000000L * durationNanos / n
}

fun framesFromBytes(numBytes: Long, bytesPerFrame: Int): Long {
    val n = bytesPerFrame.toLong()
    Preconditions.checkArgument("bytesPerFrame must be greater than 0.", n > 0L)
    // Integer division drops any partial frame, e.g. 4098 bytes at 4 bytes per frame give 1024.
    return numBytes / n
}

fun isVideoCapture(useCase: UseCase): Boolean {
    val useCaseConfig = useCase.useCaseConfig
    // A config without the capture type option is logged and treated as not a video capture.
    if (useCaseConfig.containsOption(UseCaseConfig.CAPTURE_TYPE_OPTION)) {
        return useCaseConfig.getCaptureType() === CaptureType.VIDEO_CAPTURE
    }
    AppLog.debug("UseCaseUtil", useCase.toString() + " UseCase does not have capture type.")
    return false
}

fun createSiblingFile(outputFileOptions: OutputFileOptions): File {
    try {
        val file = outputFileOptions.file
        // With a target file, the temporary name sits in the same directory and keeps the text
        // from the last dot on, e.g. clip.mp4 gives CameraX, a random UUID and .mp4, while a name
        // without a dot gets no extension; staying in one directory keeps the later renameTo on
        // one filesystem.
        if (file != null) {
            var extension = ""
            val name = file.getName()
            val dot = name.lastIndexOf('.')
            if (dot >= 0) {
                extension = name.substring(dot)
            }
            return File(
                file.getParent(),
                "CameraX" + UUID.randomUUID().toString() + extension
            )
        }
        // Without a target file the temporary file goes to the default temporary directory with a
        // .tmp suffix; an IOException here is rethrown as a CameraException carrying it as cause.
        return File.createTempFile("CameraX", ".tmp")
    } catch (e: IOException) {
        throw CameraException(1, "Failed to create temp file.", e)
    }
}

fun writeToFile(tempFile: File, options: OutputFileOptions) {
    try {
        val outputFile = options.file
        // With no output file nothing is moved, and the finally block simply deletes the temporary
        // file.
        if (outputFile != null) {
            renameOverwriting(tempFile, outputFile)
        }
    } catch (e: IOException) {
        throw CameraException(1, "Failed to write to OutputStream.", null)
    } finally {
        // Runs on every path; after a successful rename the temporary path no longer exists, so
        // this delete finds nothing.
        tempFile.delete()
    }
}

fun wrapEncoderInfo(encoderInfo: EncoderInfo, size: Size?): EncoderInfo {
    var info = encoderInfo
    // An info that is already a wrapper is not wrapped again but still receives size below.
    if (info !is EncoderInfoWrapper) {
        val hasQuirk = Quirks.all.get(MediaCodecInfoReportIncorrectInfoQuirk::class.java) != null
        // Wrapping happens when the quirk is present or the given size is reported unsupported;
        // the warning is logged only in the second case.
        if (hasQuirk ||
            (size != null && !info.isSizeSupported(size.getWidth(), size.getHeight()))
        ) {
            // Without the quirk, the wrapper is only needed because the reported sizes are wrong
            if (!hasQuirk && size != null) {
                val supportedWidths = info.getSupportedWidths()
                val supportedHeights = info.getSupportedHeights()
                val sb = StringBuilder("Detected that the device does not support a size ")
                sb.append(size)
                sb.append(" that should be valid in widths/heights = ")
                sb.append(supportedWidths)
                sb.append("/")
                sb.append(supportedHeights)
                AppLog.warn("VideoEncoderInfoWrapper", sb.toString())
            }
            info = EncoderInfoWrapper(info)
        }
    }
    // Each call with a size adds it to the wrapper's extra sizes, including the size that
    // triggered the wrapping.
    if (size != null && info is EncoderInfoWrapper) {
        info.extraSizes.add(size)
    }
    return info
}

fun startAllOrRollback(startables: List<Startable?>) {
    // Items start in list order and i counts those started; on a StartException at index i, items
    // i-1 down to 0 are aborted in reverse and the failed item is not, e.g. with three items and
    // the third failing, index 1 then 0 are aborted. Only StartException triggers this rollback,
    // and it is rethrown afterwards.
    if (!startables.isEmpty()) {
        var i = 0
        try {
            do {
                startables.get(i)!!.start()
                i++
            } while (i < startables.size)
        } catch (e: StartException) {
            var j = i - 1
            while (j >= 0) {
                startables.get(j)!!.abort()
                j--
            }
            throw e
        }
    }
}

fun resolveStabilizationMode(
    useCases: ArrayList<UseCase>,
    selector: Function1<UseCase, UseCaseConfig<*>>
): StabilizationMode? {
    var previewMode = 0
    var videoMode = 0

    // Each loop skips zero modes and keeps the last nonzero one in list order, logging a warning
    // when it replaces a different nonzero mode.
    for (i in useCases.indices) {
        val mode = selector.invoke(useCases.get(i)).getPreviewStabilizationMode()
        if (mode != 0) {
            if (previewMode != mode && previewMode != 0) {
                val sb = StringBuilder("Unexpected configurations: Overwriting current previewStabilizationMode(")
                sb.append(previewMode)
                sb.append(") with useCasePreviewStabilization(")
                sb.append(mode)
                sb.append(")!")
                AppLog.warn("UseCaseUtil", sb.toString())
            }
            previewMode = mode
        }
    }

    for (i in useCases.indices) {
        val mode = selector.invoke(useCases.get(i)).getVideoStabilizationMode()
        if (mode != 0) {
            if (videoMode != mode && videoMode != 0) {
                val sb = StringBuilder("Unexpected configurations: Overwriting current videoStabilizationMode(")
                sb.append(videoMode)
                sb.append(") with useCaseVideoStabilization(")
                sb.append(mode)
                sb.append(")!")
                AppLog.warn("UseCaseUtil", sb.toString())
            }
            videoMode = mode
        }
    }

    // A 1 in either mode wins as OFF; otherwise preview 2 gives PREVIEW and video 2 gives ON, e.g.
    // preview 2 with video 1 gives OFF, preview 2 with video 2 gives PREVIEW, and any other
    // combination, all zeros included, gives UNSPECIFIED.
    return if (previewMode == 1 || videoMode == 1) {
        StabilizationMode.OFF
    } else if (previewMode == 2) {
        StabilizationMode.PREVIEW
    } else {
        if (videoMode == 2) StabilizationMode.ON else StabilizationMode.UNSPECIFIED
    }
}

fun setUpWebViewScrollChannels(messenger: EngineMessenger, api: ApiHolder?) {
    val handler = api?.handler
    // Without a handler, channels fall back to a DefaultCodec.
    val codec: MessageEncoder = if (handler != null) handler.getCodec() else DefaultCodec(0)

    // All seven channels share one codec; each gets a WebViewScrollHandler with its own index, 0
    // through 6 in the order below, or a null handler when api is null.
    val scrollTo = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", codec, false)
    if (api != null) {
        scrollTo.setMessageHandler(WebViewScrollHandler(0, api))
    } else {
        scrollTo.setMessageHandler(null)
    }

    val scrollBy = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", codec, false)
    if (api != null) {
        scrollBy.setMessageHandler(WebViewScrollHandler(1, api))
    } else {
        scrollBy.setMessageHandler(null)
    }

    val getScrollPosition = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", codec, false)
    if (api != null) {
        getScrollPosition.setMessageHandler(WebViewScrollHandler(2, api))
    } else {
        getScrollPosition.setMessageHandler(null)
    }

    val setVerticalScrollBarEnabled = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", codec, false)
    if (api != null) {
        setVerticalScrollBarEnabled.setMessageHandler(WebViewScrollHandler(3, api))
    } else {
        setVerticalScrollBarEnabled.setMessageHandler(null)
    }

    val setHorizontalScrollBarEnabled = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", codec, false)
    if (api != null) {
        setHorizontalScrollBarEnabled.setMessageHandler(WebViewScrollHandler(4, api))
    } else {
        setHorizontalScrollBarEnabled.setMessageHandler(null)
    }

    val setOverScrollMode = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", codec, false)
    if (api != null) {
        setOverScrollMode.setMessageHandler(WebViewScrollHandler(5, api))
    } else {
        setOverScrollMode.setMessageHandler(null)
    }

    val setInsetListener = MultiHolder(20, messenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", codec, false)
    if (api != null) {
        setInsetListener.setMessageHandler(WebViewScrollHandler(6, api))
    } else {
        setInsetListener.setMessageHandler(null)
    }
}

fun setUpCameraInfoChannels(messenger: EngineMessenger, api: CameraInfoApi?) {
    // Without an api, channels fall back to a DefaultCodec and get null handlers.
    val codec: MessageEncoder = if (api != null) api.host.getCodec() else DefaultCodec(1)

    // Handler indexes 0, 1 and 2 follow the order of the from, getCameraId and
    // getCameraCharacteristic channels, all sharing the codec taken from api.host.
    val from = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.from", codec, false)
    if (api != null) {
        from.setMessageHandler(CameraInfoHandler(0, api))
    } else {
        from.setMessageHandler(null)
    }

    val getCameraId = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.getCameraId", codec, false)
    if (api != null) {
        getCameraId.setMessageHandler(CameraInfoHandler(1, api))
    } else {
        getCameraId.setMessageHandler(null)
    }

    val getCharacteristic = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.getCameraCharacteristic", codec, false)
    if (api != null) {
        getCharacteristic.setMessageHandler(CameraInfoHandler(2, api))
    } else {
        getCharacteristic.setMessageHandler(null)
    }
}

fun setUpLiveDataChannels(messenger: EngineMessenger, api: CameraInfoApi?) {
    // Without an api, channels fall back to a DefaultCodec and get null handlers.
    val codec: MessageEncoder = if (api != null) api.host.getCodec() else DefaultCodec(1)

    // Handler indexes 0, 1 and 2 follow the order of the observe, removeObservers and getValue
    // channels, built from the same CameraInfoApi as the camera info channels.
    val observe = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.observe", codec, false)
    if (api != null) {
        observe.setMessageHandler(LiveDataHandler(0, api))
    } else {
        observe.setMessageHandler(null)
    }

    val removeObservers = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.removeObservers", codec, false)
    if (api != null) {
        removeObservers.setMessageHandler(LiveDataHandler(1, api))
    } else {
        removeObservers.setMessageHandler(null)
    }

    val getValue = MultiHolder(20, messenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.getValue", codec, false)
    if (api != null) {
        getValue.setMessageHandler(LiveDataHandler(2, api))
    } else {
        getValue.setMessageHandler(null)
    }
}
