/*
 * Bridges one channel's incoming message to a PdfxApiHandler method. It wraps the reply in an
 * ApiResult, casts the first argument to the message class for its kind, and makes the call. Kinds
 * 0, 1, 3, 4, 6, 7 and 10 pass the ApiResult on and answer later. Kinds 2, 5 and 8 answer null
 * once the call returns. Kind 9 answers with the call's return value.
 */
package messages;

import java.util.List;

import app.dispatch.PdfxApiHandler;
import channels.MessageHandler;
import platform.services.MessageReply;

/**
 * Handles one PdfxApi channel; kind picks the call, as PdfxApiHandler.setUp pairs them with the
 * channel names. The message is the list of the call's arguments. Calls that reply themselves get
 * the ApiResult; for the others the return (or null) is the success reply, and anything thrown is
 * the error reply.
 */
public final class ApiMessageHandler implements MessageHandler {
    /**
     * The handler that every kind calls into; it may be shared by several instances with different
     * kinds.
     */
    public final PdfxApiHandler api;
    /**
     * Fixed when the instance is made; it selects one case of the switch for every message.
     */
    public final int kind;

    public ApiMessageHandler(PdfxApiHandler api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Object message, MessageReply reply) {
        // This cast runs before the try, so a message that is not a List throws out of
        // handleMessage instead of becoming an error reply.
        List<?> args = (List<?>) message;
        // Made before the switch so the catch below can reply through it.
        ApiResult result = new ApiResult(reply);
        try {
            switch (kind) {
                case 0:
                    api.openDataDocument((OpenDataMessage) args.get(0), result);
                    return;
                case 1:
                    api.resizeTexture((ResizeTextureMessage) args.get(0), result);
                    return;
                case 2:
                    api.releaseTexture((UnregisterTextureMessage) args.get(0));
                    // Reached only if releaseTexture returned normally; if it threw, the catch
                    // sends an error instead.
                    result.success(null);
                    return;
                case 3:
                    api.openDocumentFile((OpenPathMessage) args.get(0), result);
                    return;
                case 4:
                    api.openAssetDocument((OpenPathMessage) args.get(0), result);
                    return;
                case 5:
                    api.disposeDocument((IdMessage) args.get(0));
                    result.success(null);
                    return;
                case 6:
                    api.getPageSize((GetPageMessage) args.get(0), result);
                    return;
                case 7:
                    api.renderPageAsync((RenderPageMessage) args.get(0), result);
                    return;
                case 8:
                    api.closePage((IdMessage) args.get(0));
                    result.success(null);
                    return;
                case 9:
                    // createTexture takes no argument, so args is not read for this kind.
                    result.success(api.createTexture());
                    return;
                case 10:
                    api.updateTexture((UpdateTextureMessage) args.get(0), result);
                    return;
            }
        } catch (Throwable error) {
            // Catches a wrong argument type (ClassCastException), a missing argument
            // (IndexOutOfBoundsException) and anything thrown by the handler, and sends each as an
            // error reply.
            result.error(error);
        }
    }
}
