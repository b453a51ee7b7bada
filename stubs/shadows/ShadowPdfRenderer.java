// Stands in for the native part of android.graphics.pdf.PdfRenderer (a Robolectric shadow): Apache PDFBox reads, measures and draws the pages.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    // The shadow of each open renderer, so that its pages find the document.
    private static final Map<PdfRenderer, ShadowPdfRenderer> OPEN = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private PdfRenderer realRenderer;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null)
            throw new NullPointerException("File descriptor cannot be null!");
        // Reads the whole file from its start without moving or closing the caller's descriptor.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) >= 0) {
        }
        document = Loader.loadPDF(bytes.array());
        OPEN.put(realRenderer, this);
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (index < 0 || index >= document.getNumberOfPages())
            throw new IllegalArgumentException("Invalid page index");
        // No check is made for a page still open; Android's PdfRenderer throws
        // IllegalStateException when another page of the renderer has not been closed.
        try {
            Constructor<PdfRenderer.Page> constructor =
                    PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() {
        // An open page does not stop this close, while Android's PdfRenderer throws
        // IllegalStateException for a page not yet closed.
        throwIfClosed();
        OPEN.remove(realRenderer);
        try {
            document.close();
        } catch (IOException ignored) {
        }
        document = null;
    }

    private void throwIfClosed() {
        if (document == null)
            throw new IllegalStateException("Document already closed");
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index;
        private boolean closed;

        @Implementation
        protected void __constructor__(PdfRenderer owner, int index) {
            this.renderer = OPEN.get(owner);
            this.index = index;
        }

        // The page's crop box in points, turned by the page's rotation.
        private PDRectangle box() {
            throwIfClosed();
            return renderer.document.getPage(index).getCropBox();
        }

        private boolean turned() {
            return renderer.document.getPage(index).getRotation() % 180 != 0;
        }

        @Implementation
        protected int getWidth() {
            PDRectangle box = box();
            return (int) (turned() ? box.getHeight() : box.getWidth());
        }

        @Implementation
        protected int getHeight() {
            PDRectangle box = box();
            return (int) (turned() ? box.getWidth() : box.getHeight());
        }

        /**
         * Draws the page over the bitmap's pixels. The transform maps page points to bitmap
         * pixels; without one the page is scaled to the clip (or the whole bitmap). Only the clip
         * is drawn.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            throwIfClosed();
            // Any bitmap config is taken here; Android's render throws IllegalArgumentException
            // unless the bitmap is ARGB_8888.
            int width = destination.getWidth();
            int height = destination.getHeight();
            Rect clip = destClip != null ? destClip : new Rect(0, 0, width, height);
            AffineTransform pageToBitmap;
            if (transform != null) {
                float[] v = new float[9];
                transform.getValues(v);
                // The perspective entries are dropped here, while Android rejects a non-affine
                // transform with IllegalArgumentException.
                pageToBitmap = new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]);
            } else {
                pageToBitmap = AffineTransform.getTranslateInstance(clip.left, clip.top);
                pageToBitmap.scale((double) clip.width() / getWidth(), (double) clip.height() / getHeight());
            }
            // The page is drawn on a clear layer first, since PDFBox clears the page area it draws.
            BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D pageGraphics = layer.createGraphics();
            pageGraphics.setBackground(new java.awt.Color(0, 0, 0, 0));
            pageGraphics.transform(pageToBitmap);
            try {
                synchronized (renderer.document) {
                    // Any mode other than print renders for display here; Android throws
                    // IllegalArgumentException for an unsupported mode or for both modes at once.
                    new PDFRenderer(renderer.document).renderPageToGraphics(index, pageGraphics, 1f, 1f,
                            renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT ? RenderDestination.PRINT : RenderDestination.VIEW);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + index, e);
            } finally {
                pageGraphics.dispose();
            }
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            Graphics2D imageGraphics = image.createGraphics();
            imageGraphics.setComposite(AlphaComposite.SrcOver);
            imageGraphics.clipRect(clip.left, clip.top, clip.width(), clip.height());
            imageGraphics.drawImage(layer, 0, 0, null);
            imageGraphics.dispose();
            image.getRGB(0, 0, width, height, pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
            throwIfClosed();
            closed = true;
        }

        private void throwIfClosed() {
            if (closed)
                throw new IllegalStateException("Already closed");
            renderer.throwIfClosed();
        }
    }
}
