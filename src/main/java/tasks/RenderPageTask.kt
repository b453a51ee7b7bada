/*
 * Renders one page from the page repository into a bitmap of the requested size, optionally
 * pre-filled with a background colour. It compresses the bitmap to a randomly named file in the
 * app cache directory and reports the width, height and absolute path through apiResult. The
 * coroutine scope it is invoked with is never used. Any NullPointerException, including one from
 * the !! on pageId, width or height, becomes the missing-arguments error.
 */
package tasks

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import api.ApiError
import app.dispatch.PdfxApiHandler
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import messages.ApiResult
import messages.RenderPageMessage
import messages.RenderPageReply
import model.PdfPage
import repository.ItemNotFoundException
import repository.Repository
import support.CacheNames

// Renders an open page into an image file in the cache directory and replies with its size and path.
class RenderPageTask(
    private val msg: RenderPageMessage,
    private val api: PdfxApiHandler,
    private val apiResult: ApiResult,
    private val result: RenderPageReply,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If get throws ItemNotFoundException, the reply is the page-not-exist error rather
            // than the generic one.
            val page = (api.pageRepository as Repository).get(msg.pageId!!) as PdfPage
            // Width and height arrive as Long and are narrowed to Int for Bitmap.createBitmap.
            val width = msg.width!!.toInt()
            val height = msg.height!!.toInt()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Fill first so that areas the page leaves transparent show the requested colour.
            if (msg.backgroundColor != null) {
                bitmap.eraseColor(Color.parseColor(msg.backgroundColor))
            }
            // Without a transform the whole page is scaled to the bitmap.
            page.page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // Format 1 is PNG, 2 WEBP, anything else JPEG.
            val format = when (msg.format?.toInt()) {
                1 -> Bitmap.CompressFormat.PNG
                2 -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            // The extension comes from the format's enum name in lower case, so PNG gives ".png",
            // WEBP ".webp" and the JPEG fallback ".jpeg".
            val file = File((api.binding as embedding.FlutterPluginBinding).applicationContext.cacheDir, CacheNames.randomName() + "." + format.name.lowercase())
            // use closes the stream even when compress throws.
            FileOutputStream(file).use { out ->
                bitmap.compress(format, msg.quality?.toInt() ?: 100, out)
            }
            bitmap.recycle()
            result.width = width.toLong()
            result.height = height.toLong()
            result.path = file.absolutePath
            // Success is reported only after the file is written and every reply field is filled.
            apiResult.success(result)
        } catch (exc: NullPointerException) {
            apiResult.error(ApiError("Need call arguments: pageId, width & height!", 0))
        } catch (exc: ItemNotFoundException) {
            apiResult.error(ApiError("Page not exist in pages repository", 0))
        } catch (e: Exception) {
            // Catches everything else, such as an unparsable colour string from Color.parseColor
            // or an I/O failure writing the file.
            apiResult.error(ApiError("Unknown error", 0))
        }
    }
}
