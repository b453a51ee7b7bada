/*
 * Carries a Pigeon error's three fields and converts any throwable into the list form that the
 * channel replies with.
 */
package app.dispatch;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

// An error with the code, message and details that go back over a Pigeon channel as they are.
public final class ChannelError extends RuntimeException {

    public final String code;
    public final String message;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }

    // The reply of a failed Pigeon call: [code, message, details].
    public static List<Object> wrap(Throwable error) {
        if (error instanceof ChannelError) {
            ChannelError channelError = (ChannelError) error;
            return Arrays.asList(channelError.code, channelError.message, channelError.details);
        }
        // Any other throwable uses its simple class name as the code and its toString as the
        // message. The details hold the cause and the full stack trace text; for example, the code
        // is IllegalStateException for that exception.
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
