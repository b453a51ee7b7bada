/*
 * Answers one LiveData channel call per message, with the kind fixed when the handler is built
 * selecting the CameraInfoApi method. The reply is always a list: a one-element list holding the
 * result, or null for observe and removeObservers, while any throwable becomes ChannelError's
 * three-element error list.
 */
package app.camerax;

import app.dispatch.ChannelError;
import channels.MessageHandler;

import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

/**
 * Serves the LiveData channels: kind 0 observe, 1 removeObservers, 2 getValue.
 */
public final class LiveDataHandler implements MessageHandler {
    public final int kind;
    public final CameraInfoApi api;

    public LiveDataHandler(int kind, CameraInfoApi api) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public void handleMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List wrapped;
        try {
            switch (kind) {
                case 0:
                    api.observe(args.get(0), args.get(1));
                    wrapped = Collections.singletonList(null);
                    break;
                case 1:
                    api.removeObservers(args.get(0));
                    wrapped = Collections.singletonList(null);
                    break;
                // Every kind other than 0 and 1, not just 2, falls through to getValue.
                default:
                    wrapped = Collections.singletonList(api.getValue(args.get(0)));
                    break;
            }
        } catch (Throwable e) {
            wrapped = ChannelError.wrap(e);
        }
        reply.reply(wrapped);
    }
}
