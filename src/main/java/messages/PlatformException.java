/*
 * An unchecked exception that keeps a code string, a message and an arbitrary details object. The
 * message is both passed to super and kept in its own field.
 */
package messages;

// An error whose code, message and details go back over a Pigeon channel as they are.
public final class PlatformException extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PlatformException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
