/*
 * Holds a PDF's file descriptor together with the PdfRenderer built on it. The class has no close
 * method, so whoever holds it must close both.
 */
package model;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

// An opened PDF file: its descriptor and the renderer reading it, closed together.
public final class OpenedPdf {
    public final ParcelFileDescriptor descriptor;
    public final PdfRenderer renderer;

    /**
     * Both references are stored as given; no null check is made.
     */
    public OpenedPdf(ParcelFileDescriptor descriptor, PdfRenderer renderer) {
        this.descriptor = descriptor;
        this.renderer = renderer;
    }
}
