/*
 * Holds the registrar that ClientCertRequestHandler instances share through their api field.
 */
package app.dispatch;

// The web view's ClientCertRequest API; registrar gives the codec and the instance manager.
public final class ClientCertRequestApi {

    public final PdfxApiHandler registrar;

    public ClientCertRequestApi(PdfxApiHandler registrar) {
        this.registrar = registrar;
    }
}
