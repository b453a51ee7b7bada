/*
 * Maps ids to Closeable items. register and registerPage add entries, get returns them uncast for
 * the caller to cast, and close removes and closes one. Ids come from one counter shared by
 * documents and pages, so each registration takes the next number.
 */
package repository;

import android.graphics.pdf.PdfRenderer;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

import app.dispatch.PdfxApiHandler;
import model.OpenedPdf;
import model.PdfDocument;
import model.PdfPage;

/**
 * The open documents, or the open pages, each under a new id from PdfxApiHandler.nextId. Pages are
 * rendered off the main thread, so every access holds the repository's lock.
 */
public final class Repository {
    private final HashMap<String, Closeable> items = new HashMap<>();

    private static String newId() {
        // The increment runs inside a synchronized caller, so registrations on this repository get
        // distinct ids. For example, after a document takes 1, its first page takes 2.
        return String.valueOf(++PdfxApiHandler.nextId);
    }

    public synchronized PdfDocument register(OpenedPdf file) {
        PdfDocument document = new PdfDocument(newId(), file.descriptor, file.renderer);
        items.put(document.id, document);
        return document;
    }

    public synchronized PdfPage registerPage(String documentId, PdfRenderer.Page page) {
        PdfPage pdfPage = new PdfPage(newId(), documentId, page);
        items.put(pdfPage.id, pdfPage);
        return pdfPage;
    }

    public synchronized Object get(String id) {
        Closeable item = items.get(id);
        if (item == null)
            throw new ItemNotFoundException(id);
        return item;
    }

    // Removes the item, then closes it.
    public synchronized void close(String id) throws IOException {
        // Because the item is removed before it is closed, the id is gone even if close throws
        // IOException.
        Closeable item = items.remove(id);
        if (item == null)
            throw new ItemNotFoundException(id);
        item.close();
    }
}
