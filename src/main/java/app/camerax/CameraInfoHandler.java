/*
 * One instance serves one channel, chosen by kind. handleMessage reads the Pigeon argument list
 * and calls CameraInfoApi, then replies with a one-entry list holding the result, or null for the
 * constructor. Any Throwable thrown in the switch is turned into ChannelError.wrap's list instead,
 * so Dart still gets an answer.
 */
package app.camerax;

import app.dispatch.ChannelError;
import channels.MessageHandler;

import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

/**
 * Serves the Camera2CameraInfo channels: kind 0 from, 1 getCameraId, 2 getCameraCharacteristic.
 */
public final class CameraInfoHandler implements MessageHandler {
    public final int kind;
    public final CameraInfoApi api;

    public CameraInfoHandler(int kind, CameraInfoApi api) {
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
                    // The new instance is kept under the identifier Dart chose.
                    api.host.addInstance(args.get(0), api.from(args.get(1)));
                    wrapped = Collections.singletonList(null);
                    break;
                case 1:
                    wrapped = Collections.singletonList(api.getCameraId(args.get(0)));
                    break;
                default:
                    // Any kind other than 0 or 1 is treated as getCameraCharacteristic.
                    wrapped = Collections.singletonList(api.getCameraCharacteristic(args.get(0), args.get(1)));
                    break;
            }
        } catch (Throwable e) {
            wrapped = ChannelError.wrap(e);
        }
        reply.reply(wrapped);
    }
}
