/*
 * Bridges Flutter platform-channel calls to Android's PdfRenderer. setUp binds eleven named
 * channels to ApiMessageHandler instances on one handler. Its open, page and texture methods
 * register documents and pages in repositories and draw page regions onto texture surfaces. A
 * document arrives as a file path, as an asset copied into the cache directory, or as raw bytes
 * written there, and all three end in openRenderer. The same class also holds other builders and
 * helpers that reuse its five untyped fields, and each method casts those fields to the type it
 * expects.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.view.Surface
import api.ApiError
import api.TextureCallback
import exceptions.CreateRendererException
import helpers.Concat
import helpers.CameraXExecutors
import com.google.common.util.concurrent.Futures
import app.common.Preconditions
import io.flutter.view.TextureRegistry
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import messages.ApiCodec
import messages.ApiMessageHandler
import messages.ApiResult
import messages.GetPageMessage
import messages.GetPageReply
import messages.IdMessage
import messages.OpenDataMessage
import messages.OpenPathMessage
import messages.OpenReply
import messages.RegisterTextureReply
import messages.RenderPageMessage
import messages.RenderPageReply
import messages.ResizeTextureMessage
import messages.UnregisterTextureMessage
import messages.UpdateTextureMessage
import model.PdfDocument
import model.PdfPage
import repository.ItemNotFoundException
import repository.Repository
import compose.Modifier
import app.log.AppLog
import support.CacheNames
import tasks.RenderPageTask
import com.google.crypto.tink.CryptoFormat
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.internal.MutableSerializationRegistry
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.util.Bytes

class PdfxApiHandler {

    companion object {
        @JvmField
        var nextId = 0

        /**
         * Writes one error-level log line joining the throwable's simple class name, its message
         * and its full stack trace text; nothing is thrown or rethrown here.
         */
        @JvmStatic
        fun logError(e: Throwable) {
            Log.e(
                "WebChromeClientImpl",
                e.javaClass.simpleName + ", Message: " + e.message + ", Stacktrace: " +
                    Log.getStackTraceString(e)
            )
        }

        /**
         * Opens the file read-only and wraps it in a PdfRenderer. The returned OpenedPdf carries
         * both the descriptor and the renderer, so whoever keeps it is responsible for closing
         * both. A missing file surfaces as FileNotFoundException from ParcelFileDescriptor.open.
         */
        @JvmStatic
        @Throws(CreateRendererException::class, IOException::class)
        fun openRenderer(file: File): model.OpenedPdf {
            Log.d("pdf_renderer", "OpenFileDocument. File: " + file.path)
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                ?: throw CreateRendererException()
            val renderer = try {
                PdfRenderer(descriptor)
            } catch (e: Exception) {
                // If the renderer cannot be built, for example from a damaged file, the descriptor
                // is closed before rethrowing so a failed open does not leave it held.
                descriptor.close()
                throw e
            }
            return model.OpenedPdf(descriptor, renderer)
        }

        /**
         * Binds eleven channel names with the shared codec. With a non-null api, each channel gets
         * an ApiMessageHandler for that api with its own index; with null, every channel's handler
         * is set to null. The indices 0 through 10 are each used exactly once, so a new channel
         * needs an unused one.
         */
        @JvmStatic
        fun setUp(messenger: channels.EngineMessenger, api: PdfxApiHandler?) {
            val codec = ApiCodec.INSTANCE
            val openDocumentDataChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.openDocumentData", codec, false)
            if (api != null) {
                openDocumentDataChannel.setMessageHandler(ApiMessageHandler(api, 0))
            } else {
                openDocumentDataChannel.setMessageHandler(null)
            }
            val openDocumentFileChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.openDocumentFile", codec, false)
            if (api != null) {
                openDocumentFileChannel.setMessageHandler(ApiMessageHandler(api, 3))
            } else {
                openDocumentFileChannel.setMessageHandler(null)
            }
            val openDocumentAssetChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.openDocumentAsset", codec, false)
            if (api != null) {
                openDocumentAssetChannel.setMessageHandler(ApiMessageHandler(api, 4))
            } else {
                openDocumentAssetChannel.setMessageHandler(null)
            }
            val closeDocumentChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.closeDocument", codec, false)
            if (api != null) {
                closeDocumentChannel.setMessageHandler(ApiMessageHandler(api, 5))
            } else {
                closeDocumentChannel.setMessageHandler(null)
            }
            val getPageChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.getPage", codec, false)
            if (api != null) {
                getPageChannel.setMessageHandler(ApiMessageHandler(api, 6))
            } else {
                getPageChannel.setMessageHandler(null)
            }
            val renderPageChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.renderPage", codec, false)
            if (api != null) {
                renderPageChannel.setMessageHandler(ApiMessageHandler(api, 7))
            } else {
                renderPageChannel.setMessageHandler(null)
            }
            val closePageChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.closePage", codec, false)
            if (api != null) {
                closePageChannel.setMessageHandler(ApiMessageHandler(api, 8))
            } else {
                closePageChannel.setMessageHandler(null)
            }
            val registerTextureChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.registerTexture", codec, false)
            if (api != null) {
                registerTextureChannel.setMessageHandler(ApiMessageHandler(api, 9))
            } else {
                registerTextureChannel.setMessageHandler(null)
            }
            val updateTextureChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.updateTexture", codec, false)
            if (api != null) {
                updateTextureChannel.setMessageHandler(ApiMessageHandler(api, 10))
            } else {
                updateTextureChannel.setMessageHandler(null)
            }
            val resizeTextureChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.resizeTexture", codec, false)
            if (api != null) {
                resizeTextureChannel.setMessageHandler(ApiMessageHandler(api, 1))
            } else {
                resizeTextureChannel.setMessageHandler(null)
            }
            val unregisterTextureChannel =
                app.util.MultiHolder(20, messenger, "dev.flutter.pigeon.PdfxApi.unregisterTexture", codec, false)
            // The last channel returns early instead of using an else, which gives the same result
            // as the branches above.
            if (api != null) {
                unregisterTextureChannel.setMessageHandler(ApiMessageHandler(api, 2))
                return
            }
            unregisterTextureChannel.setMessageHandler(null)
        }
    }

    /**
     * Five untyped slots are shared by all methods below, and each method casts them to the type
     * it needs. For instance, binding is read as the Flutter plugin binding by openAssetFile,
     * openDataFile and createTexture, as an Int by the parameter builders and as a callback by
     * handleFailure. A slot holding a non-null value of another type makes that method throw
     * ClassCastException.
     */
    @JvmField
    var binding: Any? = null

    /**
     * Read as the document Repository by the open, render and dispose methods, and as other types
     * by the builders and the batch consumer.
     */
    @JvmField
    var documentRepository: Any? = null

    /**
     * Read as the page Repository by getPageSize and closePage, and used by getCodec as the cache
     * for its codec.
     */
    @JvmField
    var pageRepository: Any? = null

    /**
     * The texture methods read this as a SparseArray of surface producers keyed by texture id.
     * consumeBatches, handleFailure and offer read it as a Channel.
     */
    @JvmField
    var textures: Any? = null

    /**
     * updateTexture stores the latest UpdateTextureMessage per texture id here. consumeBatches and
     * handleFailure use it as the deque of items received but not yet consumed.
     */
    @JvmField
    var buffer: Any? = null

    // Receives items from the channel and hands them to the consumer in batches;
    // waits for a new item once the consumer has taken nothing from the batch.
    suspend fun consumeBatches() {
        // The channel and deque live in shared fields, so handleFailure sees the same leftover
        // items this loop has not yet handed off.
        val channel = textures as Channel<Any?>
        val deque = buffer as ArrayDeque<Any?>
        try {
            while (true) {
                // receive suspends until an item arrives; once the channel is closed it throws,
                // which leaves the loop through the catch below.
                deque.addLast(channel.receive())
                // Drain everything already queued without suspending until the channel yields a
                // failed result, then offer the whole batch to the consumer.
                while (!deque.isEmpty()) {
                    var item = channel.tryReceive()
                    while (item.isSuccess) {
                        deque.addLast(item.getOrThrow())
                        item = channel.tryReceive()
                    }
                    // Comparing sizes detects progress. With 5 items queued and the consumer
                    // removing 2, the size drops to 3 and the loop drains again. If the consumer
                    // removes none, the size stays 5 and the loop breaks out to wait for a new
                    // item, keeping all 5 in the deque.
                    val sizeBefore = deque.size
                    (documentRepository as compose.BatchConsumer).consume(deque)
                    if (sizeBefore == deque.size) {
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, cancellation included, closes the channel and flushes the remaining
            // items to the undelivered callback before being rethrown to the caller.
            handleFailure(e)
            throw e
        }
    }

    /**
     * Detaches the producer's callback before releasing it, then drops the entry. An unknown id
     * finds null, so nothing is released and the removal does nothing. The id arrives as a Long
     * and is narrowed with toInt.
     */
    fun releaseTexture(msg: UnregisterTextureMessage) {
        val textureId = msg.id!!.toInt()
        val textureArray = textures as SparseArray<*>
        val surfaceProducer = textureArray.get(textureId) as TextureRegistry.SurfaceProducer?
        surfaceProducer?.setCallback(null)
        surfaceProducer?.release()
        textureArray.remove(textureId)
    }

    /**
     * Redraws a page region into a registered texture. A non-zero width and height resize the
     * producer first, and the message is remembered per texture id in buffer. renderToSurface then
     * draws through the producer's current surface and answers the callback. An id with no
     * producer throws NullPointerException from the non-null assertion, and the callback is never
     * answered.
     */
    fun updateTexture(msg: UpdateTextureMessage, callback: ApiResult) {
        val textureId = msg.textureId!!.toInt()
        val surfaceProducer = (textures as SparseArray<*>).get(textureId) as TextureRegistry.SurfaceProducer?

        val width = msg.textureWidth!!.toInt()
        val height = msg.textureHeight!!.toInt()
        // A zero in either dimension keeps the texture's current size rather than resizing it to
        // an empty one.
        if (width != 0 && height != 0) {
            surfaceProducer!!.setSize(width, height)
        }

        // The message is stored before rendering, so the last requested message per texture is
        // kept even when the draw below fails.
        @Suppress("UNCHECKED_CAST")
        (buffer as SparseArray<Any>).put(textureId, msg)

        // The surface is fetched fresh on each update because renderToSurface releases it when
        // done.
        val surface: Surface = surfaceProducer!!.surface
        renderToSurface(surface, msg, callback)
    }

    // Sets the texture's new size; the page is drawn at that size by the next update.
    fun resizeTexture(msg: ResizeTextureMessage, callback: ApiResult) {
        // An unknown texture id throws NullPointerException here, before the callback is answered.
        // Both sizes are narrowed from Long with toInt.
        val textureId = msg.textureId!!.toInt()
        val surfaceProducer = (textures as SparseArray<*>).get(textureId) as TextureRegistry.SurfaceProducer?
        surfaceProducer!!.setSize(msg.width!!.toInt(), msg.height!!.toInt())
        callback.success(null)
    }

    /**
     * Adds one key's primitives to the set being built. documentRepository holds the
     * prefix-to-entries map, pageRepository the list of all entries, and textures the primary
     * entry. A null map is reported as a call after build. Only ENABLED keys with at least one
     * primitive are accepted, and each failure is reported through Failures and returns without
     * adding anything.
     */
    @Throws(GeneralSecurityException::class)
    fun addPrimitive(fullPrimitive: Any?, primitive: Any?, key: Keyset.Key, asPrimary: Boolean) {
        if (documentRepository as ConcurrentHashMap<*, *>? != null) {
            if (fullPrimitive == null && primitive == null) {
                Failures.failSecurity("at least one of the `fullPrimitive` or `primitive` must be set")
                return
            }
            if (key.status == KeyStatusType.ENABLED) {
                val keyId: Int? = key.keyId
                val prefixType = key.outputPrefixType
                // RAW keys are parsed without an id requirement; any other prefix type ties the
                // parsed key to its key id.
                val idRequirement: Int? = if (prefixType == OutputPrefixType.RAW) null else keyId
                val parsedKey = MutableSerializationRegistry.globalInstance().parseKeyWithLegacyFallback(
                    ProtoKeySerialization.create(key.keyData.typeUrl, key.keyData.value, key.keyData.keyMaterialType, key.outputPrefixType, idRequirement),
                    InsecureSecretKeyAccess.get()
                )
                val outputPrefix: ByteArray
                // Dispatches on the enum ordinal, not the constant. Ordinals 1, 2 and 4 give a
                // 5-byte prefix: one marker byte followed by the key id as a big-endian int.
                // Ordinal 3 gives the raw prefix. For key id 0x01020304 with ordinal 1, the prefix
                // is 01 01 02 03 04. Reordering the enum would change which branch each type
                // takes.
                when (key.outputPrefixType.ordinal) {
                    1 -> outputPrefix = ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId).array()
                    2 -> outputPrefix = ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    3 -> outputPrefix = CryptoFormat.RAW_PREFIX
                    4 -> outputPrefix = ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    else -> {
                        Failures.failSecurity("unknown output prefix type")
                        return
                    }
                }
                val status = key.status
                val entryPrefixType = key.outputPrefixType
                val entryKeyId = key.keyId
                val typeUrl = key.keyData.typeUrl
                val entry = keysets.SetEntry(
                    fullPrimitive, primitive, outputPrefix, status, entryPrefixType, entryKeyId, typeUrl, parsedKey
                )
                @Suppress("UNCHECKED_CAST")
                val primitives = documentRepository as ConcurrentHashMap<Any, Any>
                @Suppress("UNCHECKED_CAST")
                val entries = pageRepository as ArrayList<Any>
                val list = ArrayList<Any>()
                list.add(entry)
                // The map key is a copy of the entry's identifier bytes wrapped in Bytes, so
                // entries with equal identifiers land in one list.
                val prefixBytes = entry.identifier
                val prefixCopy = if (prefixBytes != null) Arrays.copyOf(prefixBytes, prefixBytes.size) else null
                val prefix = Bytes.copyFrom(prefixCopy)
                // The new single-entry list is stored first. When the prefix already had entries,
                // the slot is then overwritten with the earlier entries followed by this one, and
                // each stored list is unmodifiable. For example, two keys with the same prefix
                // leave a list of [first, second].
                val previous = primitives.put(prefix, Collections.unmodifiableList(list)) as List<*>?
                if (previous != null) {
                    val merged = ArrayList<Any?>()
                    merged.addAll(previous)
                    merged.add(entry)
                    primitives.put(prefix, Collections.unmodifiableList(merged))
                }
                // Each accepted entry is also appended to the flat list in order of addition,
                // whether or not it becomes primary.
                entries.add(entry)
                if (asPrimary) {
                    // Only the first asPrimary entry is stored in textures. A second one is
                    // reported as a failure but stays in the map and the list above.
                    if (textures as keysets.SetEntry? == null) {
                        textures = entry
                        return
                    }
                    Failures.fail("you cannot set two primary primitives")
                }
                return
            }
            Failures.failSecurity("only ENABLED key is allowed")
            return
        }
        Failures.fail("addPrimitive cannot be called after build")
    }

    /**
     * Builds an OutputConfig only when all five fields are non-null. binding is the surface,
     * documentRepository the shared surfaces, pageRepository the mirror mode, textures the surface
     * group id and buffer the dynamic range. Each null field appends a space and its name to
     * missing. With binding and buffer null, the failure text is "Missing required properties:
     * surface dynamicRange" and null is returned.
     */
    fun buildOutputConfig(): core.OutputConfig? {
        var missing: String
        if (binding as app.capture.DeferrableSurface? == null) {
            missing = " surface"
        } else {
            missing = ""
        }
        if (documentRepository as List<*>? == null) {
            missing = missing + " sharedSurfaces"
        }
        if (pageRepository as Int? == null) {
            missing = missing + " mirrorMode"
        }
        if (textures as Int? == null) {
            missing = missing + " surfaceGroupId"
        }
        if (buffer as core.DynamicRange? == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isEmpty()) {
            return core.OutputConfig(
                binding as app.capture.DeferrableSurface?,
                documentRepository as List<*>?,
                pageRepository as Int?,
                textures as Int?,
                buffer as core.DynamicRange?
            )
        }
        Failures.fail("Missing required properties:" + missing)
        return null
    }

    /**
     * Validates the fields and builds CTR-HMAC parameters from them. It checks, in order, the AES
     * key size in binding, the HMAC key size in documentRepository, the tag size in
     * pageRepository, the hash type in textures and the variant in buffer. The first unset one is
     * reported through Failures and null is returned. The tag size is then bounded by the hash's
     * limit, so SHA256 with a tag of 33 throws GeneralSecurityException while 32 passes.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAeadParameters(): aead.CtrHmacParams? {
        if (binding as Int? != null) {
            if (documentRepository as Int? != null) {
                val tagSize = pageRepository as Int?
                if (tagSize != null) {
                    if (textures as aead.CtrHmacOption? != null) {
                        if (buffer as aead.CtrHmacOption? != null) {
                            val intValue: Int = tagSize
                            val hashType = textures as aead.CtrHmacOption
                            if (hashType == aead.CtrHmacOption.SHA1) {
                                if (intValue > 20) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize)
                                    )
                                }
                            } else if (hashType == aead.CtrHmacOption.SHA224) {
                                if (intValue > 28) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize)
                                    )
                                }
                            } else if (hashType == aead.CtrHmacOption.SHA256) {
                                if (intValue > 32) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize)
                                    )
                                }
                            } else if (hashType == aead.CtrHmacOption.SHA384) {
                                if (intValue > 48) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize)
                                    )
                                }
                            } else {
                                // Any hash type other than the five listed is reported and yields
                                // null before the tag size is checked.
                                if (hashType != aead.CtrHmacOption.SHA512) {
                                    Failures.failSecurity("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512")
                                    return null
                                }
                                if (intValue > 64) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize)
                                    )
                                }
                            }
                            // The constructor receives the variant from buffer before the hash
                            // type from textures, the reverse of the order in which they are
                            // validated.
                            return aead.CtrHmacParams(
                                binding as Int?,
                                documentRepository as Int?,
                                pageRepository as Int?,
                                buffer as aead.CtrHmacOption?,
                                textures as aead.CtrHmacOption?
                            )
                        }
                        Failures.failSecurity("variant is not set")
                    } else {
                        Failures.failSecurity("hash type is not set")
                    }
                } else {
                    Failures.failSecurity("tag size is not set")
                }
            } else {
                Failures.failSecurity("HMAC key size is not set")
            }
        } else {
            Failures.failSecurity("AES key size is not set")
        }
        return null
    }

    /**
     * Builds AudioSettings from five Int fields. It returns them only when audioSource and
     * audioFormat are not -1 and the two sample rates and the channel count are positive. The
     * fields are cast to non-null Int, so a null field throws before any check. With channelCount
     * 0 and audioFormat -1, the failure text is "Required settings missing or non-positive:
     * channelCount audioFormat" and null is returned.
     */
    fun buildAudioSettings(): video.AudioSettings? {
        var missing = ""
        if ("".isEmpty()) {
            val audioSource = binding as Int
            val captureSampleRate = documentRepository as Int
            val encodeSampleRate = pageRepository as Int
            val channelCount = textures as Int
            val audioFormat = buffer as Int
            // The settings object is built before validation but handed back only if nothing was
            // flagged.
            val settings = video.AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
            if (audioSource == -1) {
                missing = " audioSource"
            }
            if (captureSampleRate <= 0) {
                missing = missing + " captureSampleRate"
            }
            if (encodeSampleRate <= 0) {
                missing = missing + " encodeSampleRate"
            }
            if (channelCount <= 0) {
                missing = missing + " channelCount"
            }
            if (audioFormat == -1) {
                missing = missing + " audioFormat"
            }
            if (missing.isEmpty()) {
                return settings
            }
            Failures.fail("Required settings missing or non-positive:" + missing)
        } else {
            Failures.fail("Missing required properties:" + "")
        }
        return null
    }

    /**
     * Closes the processor's outputs from the main thread. The processor and primary request must
     * be present. The primary output always closes, the extra output closes only if present, and
     * the secondary output closes only when the processor has more than one input and the output
     * exists. Each close future gets a listener on the main executor, and
     * nonCancellationPropagating keeps a cancelled listener future from cancelling the close
     * future itself. The method ends by requiring textures to hold a non-null output map.
     */
    fun releaseSurfaces() {
        AppLog.checkMainThread()
        val holder = pageRepository as processing.DualProcessorNode
        AppLog.checkMainThread()
        val processor = holder.processor as processing.SurfaceProcessor?
        Objects.requireNonNull(processor)
        val primaryRequest = holder.primaryRequest as processing.OutputRequest?
        Objects.requireNonNull(primaryRequest)
        val secondaryRequest = holder.secondaryRequest as processing.OutputRequest?
        val primarySurface = processor!!.primaryOutput
        Objects.requireNonNull(primarySurface)
        // Each surface is closed first, then its future completion gets an OutputClosedStep tagged 0, 1 or 2
        // to identify which output it was.
        primarySurface.close()
        val closingSurface = processor.primaryOutput
        Objects.requireNonNull(closingSurface)
        Futures.nonCancellationPropagating(closingSurface.closeFuture).addListener(processing.OutputClosedStep(primaryRequest, 0), CameraXExecutors.mainExecutor())
        val extraSurface = processor.extraOutput
        if (extraSurface != null) {
            extraSurface.close()
            // The extra output's listener carries no request, only its tag.
            Futures.nonCancellationPropagating(processor.extraOutput.closeFuture).addListener(processing.OutputClosedStep(null, 1), CameraXExecutors.mainExecutor())
        }
        if (processor.inputs.size > 1) {
            val secondarySurface = processor.secondaryOutput
            if (secondarySurface != null) {
                secondarySurface.close()
                Futures.nonCancellationPropagating(processor.secondaryOutput.closeFuture).addListener(processing.OutputClosedStep(secondaryRequest, 2), CameraXExecutors.mainExecutor())
            }
        }
        Objects.requireNonNull(textures as collection.DualProcessorOutputMap?)
    }

    /**
     * Closes the document with the given id in documentRepository. Failures are thrown as ApiError
     * rather than sent through a callback. Catch order matters: a NullPointerException, such as a
     * missing id, and ItemNotFoundException each get a specific message, and any other exception
     * becomes "Unknown error".
     */
    fun disposeDocument(msg: IdMessage) {
        try {
            val id = msg.id!!
            (documentRepository as Repository).close(id)
        } catch (exc: NullPointerException) {
            throw ApiError("Need call arguments: id!", 0)
        } catch (exc: ItemNotFoundException) {
            throw ApiError("Document not exist in documents repository", 0)
        } catch (e: Exception) {
            throw ApiError("Unknown error", 0)
        }
    }

    /**
     * Same pattern as disposeDocument, against pageRepository, which is the repository getPageSize
     * registers pages in when autoClose is false.
     */
    fun closePage(msg: IdMessage) {
        try {
            val id = msg.id!!
            (pageRepository as Repository).close(id)
        } catch (exc: NullPointerException) {
            throw ApiError("Need call arguments: id!", 0)
        } catch (exc: ItemNotFoundException) {
            throw ApiError("Page not exist in pages repository", 0)
        } catch (e: Exception) {
            throw ApiError("Unknown error", 0)
        }
    }

    /**
     * Assembles a LazyMeasuredItem for the given key and placeables from the fields. binding is
     * the layout state, documentRepository the item spec supplying the index, pageRepository the
     * graphics layer, buffer the modifiers and textures the measure scope. The item's active flag
     * comes from looking up the spec's key in the scope's mode table. Two references are required
     * non-null first, so a missing one throws NullPointerException before anything is built.
     */
    fun createItem(key: compose.LazyItemKey, placeables: Map<*, *>, extras: Map<*, *>): compose.LazyMeasuredItem {
        val state = binding as compose.LazyLayoutState
        val spec = documentRepository as compose.LazyLayoutItem
        val index = spec.index
        val layer = pageRepository as compose.GraphicsLayer
        val modifiers = buffer as Modifier
        val scope = textures as compose.LazyLayoutMeasureScope
        Objects.requireNonNull(scope.b)
        Objects.requireNonNull(spec.contentType)
        val mode = scope.modeTable.modeOf(spec.key)
        val active = compose.PlacementModes.INSTANCE.isActive(mode)
        return compose.LazyMeasuredItem(key, state, index, placeables, extras, layer, modifiers, active)
    }

    /**
     * Connects one output edge to a consumer. The map entry pairs a DualOutConfig with the edge.
     * Primary and secondary CameraInputInfo are built from each input edge's resolution and the
     * config's crop rect, rotation and mirroring. A camera is passed only when its edge has a
     * camera transform, otherwise null. The pixel format comes from the primary config alone.
     */
    fun linkOutputEdge(
        primaryCamera: core.CameraInternal?,
        secondaryCamera: core.CameraInternal?,
        primaryEdge: processing.SurfaceEdge,
        secondaryEdge: processing.SurfaceEdge,
        entry: Map.Entry<*, *>
    ) {
        val outputEdge = entry.value as processing.SurfaceEdge
        AppLog.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge)
        val primaryResolution: Size = primaryEdge.streamSpec.resolution
        val primaryCropRect: Rect = (entry.key as processing.DualOutConfig).primaryOutConfig.cropRect
        val primaryTarget = if (primaryEdge.hasCameraTransform) primaryCamera else null
        val primaryRotation = (entry.key as processing.DualOutConfig).primaryOutConfig.rotationDegrees
        val primaryMirroring = (entry.key as processing.DualOutConfig).primaryOutConfig.mirroring
        val primaryInfo = processing.CameraInputInfo(primaryResolution, primaryCropRect, primaryTarget, primaryRotation, primaryMirroring)
        val secondaryResolution: Size = secondaryEdge.streamSpec.resolution
        val secondaryCropRect: Rect = (entry.key as processing.DualOutConfig).secondaryOutConfig.cropRect
        val secondaryTarget = if (secondaryEdge.hasCameraTransform) secondaryCamera else null
        val secondaryRotation = (entry.key as processing.DualOutConfig).secondaryOutConfig.rotationDegrees
        val secondaryMirroring = (entry.key as processing.DualOutConfig).secondaryOutConfig.mirroring
        val secondaryInfo =
            processing.CameraInputInfo(secondaryResolution, secondaryCropRect, secondaryTarget, secondaryRotation, secondaryMirroring)
        val format = (entry.key as processing.DualOutConfig).primaryOutConfig.format
        AppLog.checkMainThread()
        // Must run on the main thread against an open edge. hasConsumer is set right after the
        // check, so a second call for the same edge fails the precondition.
        outputEdge.checkNotClosed()
        Preconditions.checkState("Consumer can only be linked once.", !outputEdge.hasConsumer)
        outputEdge.hasConsumer = true
        val settableSurface = outputEdge.settableSurface
        // When the edge's surface future completes, OutputSurfaceStep turns it into the next
        // future on the main executor. SurfaceOutputCallback then receives the outcome, also on
        // the main executor.
        Futures.addCallback(
            Futures.transformAsync(
                settableSurface.getSurface(),
                processing.OutputSurfaceStep(outputEdge, settableSurface, format, primaryInfo, secondaryInfo),
                CameraXExecutors.mainExecutor()
            ),
            processing.SurfaceOutputCallback(this, outputEdge, 27, false),
            CameraXExecutors.mainExecutor()
        )
    }

    fun getCodec(): channels.MessageEncoder {
        // Created once on first use and cached in pageRepository; later calls return the same
        // codec.
        if (pageRepository as ProxyApiCodec? == null) {
            pageRepository = ProxyApiCodec(this)
        }
        return pageRepository as ProxyApiCodec
    }

    /**
     * Opens the requested page to report its size. pageNumber is 1-based, so page 1 opens index 0,
     * while page 0 fails inside openPage and is reported as "Unknown error". With autoClose false,
     * the page is registered in pageRepository and its id is returned along with the size, leaving
     * it open. With autoClose true, only width and height are returned and use closes the page at
     * once.
     */
    fun getPageSize(msg: GetPageMessage, callback: ApiResult) {
        val reply = GetPageReply()
        try {
            val documentId = msg.documentId!!
            val pageNumber = msg.pageNumber!!.toInt()
            val autoCloseAfterRender = msg.autoClose!!
            val documents = documentRepository as Repository
            // PdfRenderer allows one open page at a time, so a page left open here makes a later
            // openPage on the same document throw until that page is closed; that failure is
            // reported as "Unknown error".
            if (!autoCloseAfterRender) {
                val document = documents.get(documentId) as PdfDocument
                val renderer: PdfRenderer = document.renderer
                val pdfPage: PdfRenderer.Page = renderer.openPage(pageNumber - 1)
                val page: PdfPage = (pageRepository as Repository).registerPage(documentId, pdfPage)
                reply.id = page.id
                reply.width = page.page.width.toDouble()
                reply.height = page.page.height.toDouble()
            } else {
                val document = documents.get(documentId) as PdfDocument
                val renderer: PdfRenderer = document.renderer
                val page: PdfRenderer.Page = renderer.openPage(pageNumber - 1)
                page.use {
                    reply.width = page.width.toDouble()
                    reply.height = page.height.toDouble()
                }
            }
            callback.success(reply)
        } catch (exc: NullPointerException) {
            // Any NullPointerException in the block, including a missing autoClose, is reported
            // with this message.
            callback.error(ApiError("Need call arguments: documentId & page!", 0))
        } catch (exc: ItemNotFoundException) {
            callback.error(ApiError("Document not exist in documents", 0))
        } catch (e: Exception) {
            callback.error(ApiError("Unknown error", 0))
        }
    }

    /**
     * Renders one page region into a bitmap and draws it onto the surface. pageNumber is 1-based.
     * fullWidth and fullHeight give the size of the whole page as rendered and fall back to the
     * page's own size, so scaleX is fullWidth over the page width. Missing required fields or an
     * unknown document throw to the caller instead of reaching the callback.
     */
    fun renderToSurface(surface: Surface, msg: UpdateTextureMessage, callback: ApiResult?) {
        val pageNumber = msg.pageNumber!!.toInt()
        val documentId = msg.documentId!!
        val document = (documentRepository as Repository).get(documentId) as PdfDocument
        val page = document.renderer.openPage(pageNumber - 1)
        page.use {
            val fullWidth = msg.fullWidth ?: page.width.toDouble()
            val fullHeight = msg.fullHeight ?: page.height.toDouble()
            val destinationX = msg.destinationX!!.toInt()
            val destinationY = msg.destinationY!!.toInt()
            val width = msg.width!!.toInt()
            val height = msg.height!!.toInt()
            val sourceX = msg.sourceX!!.toInt()
            val sourceY = msg.sourceY!!.toInt()
            val backgroundColor = msg.background

            val scaleX = fullWidth / page.width.toDouble()
            val scaleY = fullHeight / page.height.toDouble()

            // Without a callback, a non-positive size is not stopped here; createBitmap then
            // throws and the catch below swallows it. return@use leaves only the use block, so the
            // page is still closed.
            if ((width <= 0 || height <= 0) && callback != null) {
                callback.error(ApiError("updateTexture width/height == 0", 0))
                return@use
            }

            // The values are row-major, so x' = scaleX*x - sourceX and y' = scaleY*y - sourceY,
            // which puts the source offsets in scaled pixels, not page units. With a 600-wide
            // page, fullWidth 1200 and sourceX 300, page x 150 lands at bitmap column 0.
            val transformArray = floatArrayOf(
                scaleX.toFloat(), 0.0f, -sourceX.toFloat(),
                0.0f, scaleY.toFloat(), -sourceY.toFloat(),
                0.0f, 0.0f, 1.0f
            )
            val matrix = Matrix()
            matrix.setValues(transformArray)
            try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Without a background color the new bitmap stays transparent. An unparseable
                // color string throws IllegalArgumentException and is reported as "updateTexture
                // Unknown error".
                if (backgroundColor != null) {
                    val color = Color.parseColor(backgroundColor)
                    bitmap.eraseColor(color)
                }

                // No clip rect is passed, so the drawn region is set only by the matrix and the
                // bitmap size.
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                try {
                    // Rect takes left, top, right and bottom, so the locked region is the
                    // destination offset plus (width, height).
                    val canvas: Canvas = surface.lockCanvas(Rect(
                        destinationX, destinationY, destinationX + width, destinationY + height))
                    // The bitmap is recycled once drawn, before the canvas is posted.
                    canvas.drawBitmap(bitmap, destinationX.toFloat(), destinationY.toFloat(), null)
                    bitmap.recycle()
                    surface.unlockCanvasAndPost(canvas)
                } finally {
                    // The surface is released on every path once locking has been attempted, so
                    // each call consumes the surface it was given.
                    surface.release()
                }

                if (callback != null) {
                    callback.success(null)
                }
            } catch (e: Exception) {
                if (callback != null) {
                    callback.error(ApiError("updateTexture Unknown error", 0))
                }
            }
        }
    }

    /**
     * Copies a Flutter asset into the cache directory under a random .pdf name and opens that
     * copy. The asset path comes from Concat.join over the loader's assets directory, the platform
     * separator and path. If a file with the chosen name already exists, it is reused unchanged.
     * Nothing here deletes the copy.
     */
    @Throws(CreateRendererException::class, IOException::class)
    fun openAssetFile(path: String): model.OpenedPdf {
        val binding = binding as embedding.FlutterPluginBinding
        val flutterLoader = binding.flutterAssets.loader as loader.FlutterLoader
        val asset: String = Concat.join(StringBuilder().append(flutterLoader.flutterApplicationInfo.flutterAssetsDir), File.separator, path)
        val context: Context = binding.applicationContext
        val cacheFile = File(context.cacheDir, CacheNames.randomName() + ".pdf")
        if (!cacheFile.exists()) {
            // Copies in 8192-byte chunks until read returns -1; both streams are closed by use
            // even if a write fails.
            context.assets.open(asset).use { stream -> FileOutputStream(cacheFile).use { fos ->
                val buffer = ByteArray(8192)
                var n = stream.read(buffer)
                while (n >= 0) {
                    fos.write(buffer, 0, n)
                    n = stream.read(buffer)
                }
            } }
        }

        Log.d("pdf_renderer", "OpenAssetDocument. Created file: ${cacheFile.path}")

        return openRenderer(cacheFile)
    }

    /**
     * Writes the bytes to a randomly named .pdf in the cache directory and opens it. An existing
     * file with that name is reused without writing, and the copy is left in place.
     */
    @Throws(CreateRendererException::class, IOException::class)
    fun openDataFile(bytes: ByteArray): model.OpenedPdf {
        val context = (binding as embedding.FlutterPluginBinding).applicationContext
        val cacheFile = File(context.cacheDir, CacheNames.randomName() + ".pdf")
        if (!cacheFile.exists()) {
            FileOutputStream(cacheFile).use { fos ->
                fos.write(bytes)
            }
        }
        Log.d("pdf_renderer", "OpenDataDocument. Created file: ${cacheFile.path}")

        return openRenderer(cacheFile)
    }

    /**
     * Copies the asset, registers the opened renderer in documentRepository, and replies with the
     * new document id and page count. FileNotFoundException is caught before IOException because
     * it is a subclass.
     */
    fun openAssetDocument(msg: OpenPathMessage, callback: ApiResult) {
        val reply = OpenReply()
        try {
            val path = msg.path!!
            val file: model.OpenedPdf = openAssetFile(path)

            val document: PdfDocument = (documentRepository as Repository).register(file)

            reply.id = document.id
            reply.pagesCount = document.renderer.pageCount.toLong()

            callback.success(reply)
        } catch (exc: NullPointerException) {
            callback.error(ApiError("Need call arguments: path", 0))
        } catch (exc: FileNotFoundException) {
            callback.error(ApiError("File not found", 0))
        } catch (exc: IOException) {
            callback.error(ApiError("Can't open file", 0))
        } catch (exc: CreateRendererException) {
            callback.error(ApiError("Can't create PDF renderer", 0))
        } catch (e: Exception) {
            callback.error(ApiError("Unknown error", 0))
        }
    }

    /**
     * Same flow as openAssetDocument but for raw bytes. There is no NullPointerException branch,
     * so missing data is reported as "Unknown error".
     */
    fun openDataDocument(msg: OpenDataMessage, callback: ApiResult) {
        val reply = OpenReply()

        try {
            val bytes = msg.data!!
            val file = openDataFile(bytes)

            val document: PdfDocument = (documentRepository as Repository).register(file)

            reply.id = document.id
            reply.pagesCount = document.renderer.pageCount.toLong()

            callback.success(reply)
        } catch (exc: IOException) {
            callback.error(ApiError("Can't open file", 0))
        } catch (exc: CreateRendererException) {
            callback.error(ApiError("Can't create PDF renderer", 0))
        } catch (e: Exception) {
            callback.error(ApiError("Unknown error", 0))
        }
    }

    /**
     * Opens a file path directly, with no copy. A null path throws NullPointerException from
     * requireNonNull, and a nonexistent file throws FileNotFoundException from
     * ParcelFileDescriptor.open; each is mapped to its own message.
     */
    fun openDocumentFile(msg: OpenPathMessage, callback: ApiResult) {
        val reply = OpenReply()
        try {
            val file = Objects.requireNonNull(msg.path)

            val document: PdfDocument = (documentRepository as Repository).register(openRenderer(File(file)))

            reply.id = document.id
            reply.pagesCount = document.renderer.pageCount.toLong()

            callback.success(reply)
        } catch (exc: NullPointerException) {
            callback.error(ApiError("Need call arguments: path", 0))
        } catch (exc: FileNotFoundException) {
            callback.error(ApiError("File not found", 0))
        } catch (exc: IOException) {
            callback.error(ApiError("Can't open file", 0))
        } catch (exc: CreateRendererException) {
            callback.error(ApiError("Can't create PDF renderer", 0))
        } catch (e: Exception) {
            callback.error(ApiError("Unknown error", 0))
        }
    }

    /**
     * Creates a surface producer, stores it in textures under its id narrowed to Int, and attaches
     * a TextureCallback tied to that id. The reply carries the id, which updateTexture,
     * resizeTexture and releaseTexture use to find the producer.
     */
    fun createTexture(): RegisterTextureReply {
        val surfaceProducer = (binding as embedding.FlutterPluginBinding).textureRegistry.createSurfaceProducer(1)

        val textureId = surfaceProducer.id().toInt()
        @Suppress("UNCHECKED_CAST")
        (textures as SparseArray<Any>).put(textureId, surfaceProducer)

        surfaceProducer.setCallback(TextureCallback(this, textureId, surfaceProducer))

        val reply = RegisterTextureReply()
        reply.id = textureId.toLong()
        return reply
    }

    // Closes the channel and hands any items still queued to the undelivered-items callback.
    fun handleFailure(cause: Throwable) {
        val deque = buffer as ArrayDeque<Any?>
        val channel = textures as Channel<Any?>
        // close returns true only for the call that actually closes the channel, so leftovers are
        // flushed by this method at most once.
        if (channel.close(cause)) {
            var item = channel.tryReceive()
            while (item.isSuccess) {
                deque.addLast(item.getOrThrow())
                item = channel.tryReceive()
            }
            // Items left in the deque by consumeBatches come first, then those still queued in the
            // channel. The callback gets a copy of the deque before it is cleared.
            if (!deque.isEmpty()) {
                (binding as (Any?) -> Any?).invoke(ArrayList(deque))
                deque.clear()
            }
        }
    }

    /**
     * Starts RenderPageTask on the IO dispatcher in a new scope that is not kept, and returns at
     * once. The task receives the message, this handler, the callback and an empty reply.
     */
    fun renderPageAsync(msg: RenderPageMessage, callback: ApiResult) {
        val result = RenderPageReply()
        CoroutineScope(Dispatchers.IO).launch(
            block = RenderPageTask(msg, this, callback, result),
        )
    }

    /**
     * When textures holds an Activity, the runnable goes through runOnUiThread, which runs it
     * immediately if already on the UI thread. Any other value, null included, posts to the main
     * looper, so the runnable always runs later.
     */
    fun runOnMain(runnable: Runnable) {
        val context = textures as Context?
        if (context is Activity) {
            context.runOnUiThread(runnable)
            return
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * trySend never suspends; a full buffer, as well as a closed channel, makes it fail.
     */
    fun offer(item: compose.BatchItem): Boolean {
        // True unless the channel answers with a failed result, meaning the item was not
        // accepted.
        return (textures as Channel<Any?>).trySend(item).isSuccess
    }
}
