/*
 * Ties an open PdfRenderer.Page to its own id and its document's id, so a page can be found and
 * closed by id.
 */
package model;

import android.graphics.pdf.PdfRenderer;

import java.io.Closeable;

// An open page under its id, with the id of its document.
public final class PdfPage implements Closeable {
    public final String id;
    public final String documentId;
    public final PdfRenderer.Page page;

    public PdfPage(String id, String documentId, PdfRenderer.Page page) {
        this.id = id;
        this.documentId = documentId;
        this.page = page;
    }

    @Override
    public void close() {
        // Closes only the page; the document and its renderer stay open.
        page.close();
    }
}
