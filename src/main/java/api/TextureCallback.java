/*
 * Keeps a PdfxApiHandler, a texture id and that texture's SurfaceProducer. On onSurfaceAvailable
 * it reads the handler's buffer, a SparseArray keyed by texture id, for the texture's last
 * UpdateTextureMessage, and renders that message onto the producer's current surface, passing null
 * as the last argument.
 */
package api;

import android.util.SparseArray;

import app.dispatch.PdfxApiHandler;
import io.flutter.view.TextureRegistry;
import messages.UpdateTextureMessage;

// When a texture's surface is available again, draws the page last sent to that texture again.
public final class TextureCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final PdfxApiHandler api;
    public final int textureId;
    public final TextureRegistry.SurfaceProducer producer;

    public TextureCallback(PdfxApiHandler api, int textureId, TextureRegistry.SurfaceProducer producer) {
        this.api = api;
        this.textureId = textureId;
        this.producer = producer;
    }

    @Override
    public void onSurfaceAvailable() {
        // Nothing was drawn yet when no update message is kept for the texture.
        UpdateTextureMessage msg = (UpdateTextureMessage) ((SparseArray<?>) api.buffer).get(textureId);
        if (msg != null)
            api.renderToSurface(producer.getSurface(), msg, null);
    }
}
