/*
 * Routes a reply by kind. HandlerAdapter builds kind 0 around its ReplySink and codec, so a
 * handler's answer is encoded before it leaves; kind 1 turns a JSON answer into the boolean a key
 * event callback expects.
 */
package platform.services;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import embedding.ResponseCallback;
import channels.MessageEncoder;
import messaging.ReplySink;

/**
 * Reply callback of a channel message. Kind 0 encodes the reply with codec and hands the bytes to
 * the sink in target; kind 1 passes a key event answer to the ResponseCallback in target.
 * Subclasses override reply to receive the answer to a message they sent. The recorder uses other
 * kinds as a plain holder of target, stats and errorConsumer.
 */
public class MessageReply {
    public final int kind;
    public Object target, stats, errorConsumer;
    public MessageEncoder codec;

    public MessageReply(int kind) {
        this.kind = kind;
    }

    public MessageReply(Object target, MessageEncoder codec, int kind) {
        this.kind = kind;
        this.target = target;
        this.codec = codec;
    }

    public void reply(Object reply) {
        switch (kind) {
            case 0:
                ((ReplySink) target).reply(codec.encode(reply));
                return;
            case 1: {
                // The framework's answer to a key event: {"handled": bool}; anything else is unhandled.
                boolean handled = false;
                try {
                    // A null reply counts as unhandled without touching the JSON. A missing
                    // handled field throws JSONException, which is logged and leaves handled
                    // false.
                    if (reply != null)
                        handled = ((JSONObject) reply).getBoolean("handled");
                } catch (JSONException e) {
                    Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                }
                ((ResponseCallback) target).onKeyEventHandled(handled);
                return;
            }
            // Other kinds ignore the reply.
            default:
                return;
        }
    }
}
