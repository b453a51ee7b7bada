/*
 * code is static, so every instance shares it, while apiHolder is fixed per instance.
 */
package app.dispatch;

// The web chrome client's side of the dialog and file-chooser answers; apiHolder reaches the registrar.
public final class WebChromeClientImpl {

    public static int code;

    public final ApiHolder apiHolder;

    public WebChromeClientImpl(ApiHolder apiHolder) {
        this.apiHolder = apiHolder;
    }
}
