/*
 * Drives the PdfxApi channels that MainActivity registers from a Flutter-side caller and checks
 * the reply lists they send back. Each call puts one message in a list, sends it through
 * Channels.call with ApiCodec.INSTANCE, and reads the result at index 0. An error reply is the
 * three-element list ["0", message, null]. The first test follows the order the handler needs:
 * open a document, get a page, render it, close it, run a texture through register, update, resize
 * and unregister, and close the document last. The second test pins the error message for each
 * missing argument or unknown id.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.SparseArray;

import com.shulefox.shulefox.Channels;
import com.shulefox.shulefox.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import io.flutter.view.TextureRegistry;
import messages.*;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The PdfxApi channels that MainActivity registers, played from the Flutter side.
@RunWith(RobolectricTestRunner.class)
public class PdfxApiHandlerTest {
    /**
     * Rebuilt before every test, so document, page and texture ids never carry from one test into
     * the next.
     */
    private MainActivity app;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume before the tests read
        // app.messenger and app.pdfApi.
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<?> call(String method, Object message) {
        // The channel name is the prefix plus the method, so "getPage" goes to
        // "dev.flutter.pigeon.PdfxApi.getPage". Because message is typed Object, a null message is
        // sent as the one-element list [null], which is how registerTexture is called.
        return (List<?>) Channels.call(app.messenger, "dev.flutter.pigeon.PdfxApi." + method,
                ApiCodec.INSTANCE, Arrays.asList(message));
    }

    private void assertError(String message, List<?> reply) {
        // Comparing the whole list checks the code "0", the handler's text and the null details in
        // one assertion.
        assertEquals(Arrays.asList("0", message, null), reply);
    }

    // Two pages, 200x100 and 300x150 points; the first is black on its left half.
    private static byte[] pdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Built in memory on each call, so every caller gets the same bytes to send as data or to
        // write to a file.
        try (PDDocument document = new PDDocument()) {
            PDPage first = new PDPage(new PDRectangle(200, 100));
            document.addPage(first);
            document.addPage(new PDPage(new PDRectangle(300, 150)));
            try (PDPageContentStream content = new PDPageContentStream(document, first)) {
                // The default fill colour is black. The rectangle covers x 0..100 of the 200-wide
                // first page, which is its left half. Rendered 40 pixels wide, that is a scale of
                // 0.2, so pixel columns 0..19 are black and columns 20..39 are white.
                content.addRect(0, 0, 100, 100);
                content.fill();
            }
            document.save(out);
        }
        return out.toByteArray();
    }

    private OpenReply openData() throws Exception {
        OpenDataMessage open = new OpenDataMessage();
        open.data = pdf();
        // Each call opens a new document from the same bytes, so the two tests' documents get
        // separate ids.
        return (OpenReply) call("openDocumentData", open).get(0);
    }

    private static GetPageMessage page(String documentId, long number, Boolean autoClose) {
        GetPageMessage msg = new GetPageMessage();
        msg.documentId = documentId;
        msg.pageNumber = number;
        // autoClose is a Boolean. With true, the reply carries only the page size and a null id.
        // With false, the page stays open under a returned id that renderPage and closePage take.
        msg.autoClose = autoClose;
        return msg;
    }

    private static IdMessage id(String id) {
        IdMessage msg = new IdMessage();
        msg.id = id;
        return msg;
    }

    /**
     * textureHeight is half of size, so size 40 gives a 40x20 texture, which matches fullWidth 40
     * and fullHeight 20. A width of 0 triggers the "width/height == 0" error, and a size of 0 is
     * used after resizeTexture.
     */
    private static UpdateTextureMessage update(String documentId, long textureId, long size, long width) {
        UpdateTextureMessage msg = new UpdateTextureMessage();
        msg.documentId = documentId;
        msg.pageNumber = 1L;
        msg.textureId = textureId;
        msg.textureWidth = size;
        msg.textureHeight = size / 2;
        msg.fullWidth = 40.0;
        msg.fullHeight = 20.0;
        // The chained assignment sets all four offsets to 0L, so the page is drawn from its
        // top-left corner to the texture's top-left corner.
        msg.destinationX = msg.destinationY = msg.sourceX = msg.sourceY = 0L;
        msg.width = width;
        msg.height = 20L;
        msg.background = "#ffffff";
        return msg;
    }

    @Test
    public void documentsPagesAndTextures() throws Exception {
        OpenReply fromData = openData();
        assertNotNull(fromData.id);
        // Two, because pdf() adds two pages.
        assertEquals(2L, (long) fromData.pagesCount);

        File file = new File(app.getCacheDir(), "test.pdf");
        Files.write(file.toPath(), pdf());
        OpenPathMessage path = new OpenPathMessage();
        path.path = file.getPath();
        OpenReply fromFile = (OpenReply) call("openDocumentFile", path).get(0);
        assertEquals(2L, (long) fromFile.pagesCount);
        // Opening the same bytes a second time still yields a distinct document id.
        assertTrue(!fromFile.id.equals(fromData.id));

        // autoClose: only the size; without: the page stays open under an id.
        GetPageReply measured = (GetPageReply) call("getPage", page(fromFile.id, 2, true)).get(0);
        assertNull(measured.id);
        assertEquals(300.0, measured.width, 0);
        assertEquals(150.0, measured.height, 0);
        GetPageReply open = (GetPageReply) call("getPage", page(fromData.id, 1, false)).get(0);
        assertNotNull(open.id);
        assertEquals(200.0, open.width, 0);
        assertEquals(100.0, open.height, 0);

        RenderPageMessage render = new RenderPageMessage();
        render.pageId = open.id;
        render.width = 40L;
        render.height = 20L;
        render.format = 1L;
        render.backgroundColor = "#ffffff";
        RenderPageReply rendered = (RenderPageReply) call("renderPage", render).get(0);
        assertEquals(40L, (long) rendered.width);
        assertEquals(20L, (long) rendered.height);
        // renderPage writes the image to a file and replies with its path. The test decodes that
        // file to check the pixels.
        Bitmap image = BitmapFactory.decodeFile(rendered.path);
        // Pixel (10,10) lies in the black left half at the 0.2 scale, and pixel (30,10) lies in
        // the white right half.
        assertEquals(Color.BLACK, image.getPixel(10, 10));
        assertEquals(Color.WHITE, image.getPixel(30, 10));
        assertEquals(Arrays.asList((Object) null), call("closePage", id(open.id)));
        // Once a page is closed, its id is gone, so a second close gets an error reply instead of
        // [null].
        assertError("Page not exist in pages repository", call("closePage", id(open.id)));

        // A texture: register, draw the page into it, resize, draw at the new size, unregister.
        long texture = ((RegisterTextureReply) call("registerTexture", null).get(0)).id;
        // Reads the handler's texture table directly, keyed by the texture id narrowed to int, to
        // inspect the frame drawn into the producer.
        SparseArray<?> textures = (SparseArray<?>) app.pdfApi.textures;
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) textures.get((int) texture);
        assertEquals(Arrays.asList((Object) null), call("updateTexture", update(fromData.id, texture, 40, 40)));
        assertEquals(40, producer.frame.getWidth());
        assertEquals(Color.BLACK, producer.frame.getPixel(10, 10));
        assertEquals(Color.WHITE, producer.frame.getPixel(30, 10));
        ResizeTextureMessage resize = new ResizeTextureMessage();
        resize.textureId = texture;
        resize.width = 80L;
        resize.height = 40L;
        assertEquals(Arrays.asList((Object) null), call("resizeTexture", resize));
        assertEquals(Arrays.asList((Object) null), call("updateTexture", update(fromData.id, texture, 0, 40)));
        // A size of 0 in updateTexture after resizing to 80x40 still draws, and the frame takes
        // the 80x40 size set by resizeTexture.
        assertEquals(80, producer.frame.getWidth());
        assertEquals(40, producer.frame.getHeight());
        UnregisterTextureMessage unregister = new UnregisterTextureMessage();
        unregister.id = texture;
        assertEquals(Arrays.asList((Object) null), call("unregisterTexture", unregister));
        // After unregistering, the table no longer holds the texture.
        assertNull(textures.get((int) texture));

        assertEquals(Arrays.asList((Object) null), call("closeDocument", id(fromData.id)));
        // Once the document is closed, its id no longer resolves, even for a size-only lookup.
        assertError("Document not exist in documents", call("getPage", page(fromData.id, 1, true)));
    }

    @Test
    public void errorReplies() throws Exception {
        OpenPathMessage path = new OpenPathMessage();
        // A new OpenPathMessage has a null path, so both open calls report the missing argument.
        assertError("Need call arguments: path", call("openDocumentFile", path));
        assertError("Need call arguments: path", call("openDocumentAsset", path));
        path.path = "missing.pdf";
        assertError("File not found", call("openDocumentAsset", path));
        OpenDataMessage data = new OpenDataMessage();
        // A null byte array gives "Unknown error", while three bytes that are not a PDF give
        // "Can't open file".
        assertError("Unknown error", call("openDocumentData", data));
        data.data = new byte[] {1, 2, 3};
        assertError("Can't open file", call("openDocumentData", data));

        assertError("Document not exist in documents", call("getPage", page("none", 1, true)));
        assertError("Need call arguments: documentId & page!", call("getPage", page(null, 1, true)));
        // getPage and closeDocument word an unknown document differently, so each string is
        // checked as it stands.
        assertError("Document not exist in documents repository", call("closeDocument", id("none")));
        assertError("Need call arguments: id!", call("closeDocument", id(null)));
        assertError("Need call arguments: id!", call("closePage", id(null)));

        RenderPageMessage render = new RenderPageMessage();
        render.pageId = "none";
        render.width = render.height = 10L;
        assertError("Page not exist in pages repository", call("renderPage", render));
        OpenReply document = openData();
        // Uses a real open page so that the missing height alone causes the argument error.
        render.pageId = ((GetPageReply) call("getPage", page(document.id, 1, false)).get(0)).id;
        render.height = null;
        assertError("Need call arguments: pageId, width & height!", call("renderPage", render));

        long texture = ((RegisterTextureReply) call("registerTexture", null).get(0)).id;
        // width 0 with a nonzero size of 40 is rejected.
        assertError("updateTexture width/height == 0", call("updateTexture", update(document.id, texture, 40, 0)));
    }
}
