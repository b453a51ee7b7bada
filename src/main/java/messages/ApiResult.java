/*
 * Turns the outcome of one call into the list shape the channel expects and sends it through the
 * MessageReply it was built with. success sends a one-element list; error sends three elements,
 * filled differently for ApiError and for every other Throwable.
 */
package messages;

import android.util.Log;

import java.util.ArrayList;

import api.ApiError;
import platform.services.MessageReply;

/**
 * Answers one PdfxApi call: a success replies [value], an error [code, message, details]. An
 * ApiError keeps its code and message; any other Throwable is sent as its simple class name, its
 * toString(), and a text holding its cause and stack trace.
 */
public final class ApiResult {
    /**
     * The reply of the single call this result answers.
     */
    public final MessageReply reply;

    public ApiResult(MessageReply reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        ArrayList<Object> list = new ArrayList<>();
        // Wrapping the value in a list means success(null) sends [null], which the other side can
        // tell apart from an error's three elements.
        list.add(value);
        reply.reply(list);
    }

    public void error(Throwable error) {
        ArrayList<Object> list = new ArrayList<>();
        if (error instanceof ApiError) {
            // String.valueOf makes the code text, and a null code becomes "null".
            list.add(String.valueOf(((ApiError) error).code));
            list.add(error.getMessage());
            // An ApiError always sends null as its details.
            list.add(null);
        } else {
            list.add(error.getClass().getSimpleName());
            list.add(error.toString());
            // A null cause prints as "null". Log.getStackTraceString gives the full trace as one
            // string.
            list.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        }
        reply.reply(list);
    }
}
