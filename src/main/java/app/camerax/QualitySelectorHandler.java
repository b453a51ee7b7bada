/*
 * Dispatches one QualitySelector channel call per message, chosen by kind. For the two factory
 * kinds the first argument is the Dart-side id, the built selector is stored under it in the
 * registrar, and the reply carries only null. The getResolution kind replies with the [width,
 * height] list or null, and any throwable is turned into ChannelError's error list.
 */
package app.camerax;

import app.dispatch.ChannelError;
import channels.MessageHandler;

import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

/**
 * Serves the QualitySelector channels: kind 0 from, 1 fromOrderedList, 2 getResolution.
 */
public final class QualitySelectorHandler implements MessageHandler {
    public final QualitySelectorApi api;
    public final int kind;

    public QualitySelectorHandler(QualitySelectorApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List wrapped;
        try {
            switch (kind) {
                case 0:
                    api.registrar.addInstance(args.get(0), api.from(args.get(1), args.get(2)));
                    wrapped = Collections.singletonList(null);
                    break;
                case 1:
                    // The second argument must be a List of Numbers; a non-list fails the cast and
                    // is answered as an error.
                    api.registrar.addInstance(args.get(0), api.fromOrderedList((List) args.get(1), args.get(2)));
                    wrapped = Collections.singletonList(null);
                    break;
                default:
                    wrapped = Collections.singletonList(api.getResolution(args.get(0), args.get(1)));
                    break;
            }
        } catch (Throwable e) {
            wrapped = ChannelError.wrap(e);
        }
        reply.reply(wrapped);
    }
}
