/*
 * Like CameraInfoHandler, one instance serves one channel picked by kind, reads a Pigeon argument
 * list and replies with a one-entry list, or with ChannelError.wrap's list for any Throwable. The
 * three constructor channels register the new selector under the identifier in the first argument
 * and answer null; filter answers with the matching list.
 */
package app.camerax;

import app.dispatch.ChannelError;
import channels.MessageHandler;

import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

/**
 * Serves the CameraSelector channels: kind 0 pigeon_defaultConstructor, 1 defaultBackCamera,
 * 2 defaultFrontCamera, 3 filter.
 */
public final class CameraSelectorHandler implements MessageHandler {
    public final CameraSelectorApi api;
    public final int kind;

    public CameraSelectorHandler(CameraSelectorApi api, int kind) {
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
                    api.registrar.addInstance(args.get(0), api.pigeonDefaultConstructor(args.get(1)));
                    wrapped = Collections.singletonList(null);
                    break;
                case 1:
                    api.registrar.addInstance(args.get(0), api.defaultBackCamera());
                    wrapped = Collections.singletonList(null);
                    break;
                case 2:
                    api.registrar.addInstance(args.get(0), api.defaultFrontCamera());
                    wrapped = Collections.singletonList(null);
                    break;
                // Any kind above 2 is treated as filter, whose second argument must be a List.
                default:
                    wrapped = Collections.singletonList(api.filter(args.get(0), (List) args.get(1)));
                    break;
            }
        } catch (Throwable e) {
            wrapped = ChannelError.wrap(e);
        }
        reply.reply(wrapped);
    }
}
