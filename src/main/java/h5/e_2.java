package h5;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

// An opened PDF file: its descriptor and the renderer reading it, closed together.
public final class e_2 {
    public final ParcelFileDescriptor descriptor;
    public final PdfRenderer renderer;

    public e_2(ParcelFileDescriptor descriptor, PdfRenderer renderer) {
        this.descriptor = descriptor;
        this.renderer = renderer;
    }
}
