/*
 * Being a RuntimeException, it passes through methods without throws clauses, carrying its int
 * code alongside the message.
 */
package api;

// An error of a PdfxApi call: its message and error code go back to the caller as they are.
public final class ApiError extends RuntimeException {
    public final int code;

    public ApiError(String message, int code) {
        super(message);
        this.code = code;
    }
}
