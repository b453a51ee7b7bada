/*
 * Wraps a Kotlin Function1 and passes kind to the MessageReply constructor. reply receives Dart's
 * raw answer, uses kind only to name the channel in the connection error, and calls callback
 * exactly once with an AsyncResult whose value is null and whose error is either null or a
 * ChannelError.
 */
package app.callbacks;

import app.dispatch.AsyncResult;
import app.dispatch.ChannelError;

import java.util.List;

import kotlin.jvm.functions.Function1;

import platform.services.MessageReply;

// Turns Dart's answer to a Pigeon call into an AsyncResult for callback; kind names the channel
// that was called (1 removeStrongReference, 9 JavaScriptChannel.postMessage).
public final class MappedCallback extends MessageReply {

    public final Function1 callback;

    public MappedCallback(Function1 callback, int kind) {
        super(kind);
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        String channelName;
        // Any kind other than 1 falls to the postMessage name, so an unexpected kind still
        // produces a readable message.
        switch (kind) {
            case 1:
                channelName = "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference";
                break;
            default:
                channelName = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
                break;
        }
        // A list of more than one entry is [code, message, details]; no list means no handler answered.
        if (!(reply instanceof List)) {
            callback.invoke(new AsyncResult(null, new ChannelError("channel-error",
                    "Unable to establish connection on channel: '" + channelName + "'.", "")));
        } else if (((List) reply).size() > 1) {
            List list = (List) reply;
            callback.invoke(new AsyncResult(null,
                    new ChannelError((String) list.get(0), (String) list.get(1), list.get(2))));
        } else {
            // An empty or one-entry list counts as success; the answer carries no value, so the
            // result holds nulls.
            callback.invoke(new AsyncResult(null, null));
        }
    }
}
