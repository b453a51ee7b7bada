/*
 * Owns one document's renderer and descriptor under a string id. close releases both, the renderer
 * first, because the renderer reads from the descriptor. An IOException from closing the
 * descriptor reaches the caller.
 */
package model;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;

// An open document under its id; closing it closes the renderer, then the file descriptor.
public final class PdfDocument implements Closeable {
    public final String id;
    public final ParcelFileDescriptor descriptor;
    public final PdfRenderer renderer;

    /**
     * Takes ownership of both resources; after close, neither can be used.
     */
    public PdfDocument(String id, ParcelFileDescriptor descriptor, PdfRenderer renderer) {
        this.id = id;
        this.descriptor = descriptor;
        this.renderer = renderer;
    }

    @Override
    public void close() throws IOException {
        renderer.close();
        // Runs only if renderer.close() returned normally.
        descriptor.close();
    }
}
