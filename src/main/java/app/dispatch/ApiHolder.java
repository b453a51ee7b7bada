/*
 * Wraps the registrar so that WebViewScrollHandler and WebChromeClientImpl reach it through a
 * single field.
 */
package app.dispatch;

// A web view Pigeon API; handler is the registrar that holds its messenger, instance manager and codec.
public final class ApiHolder {

    public final PdfxApiHandler handler;

    public ApiHolder(PdfxApiHandler handler) {
        this.handler = handler;
    }
}
