package platform.services;

import app.util.MultiHolder;

import engine.MessageBus;

import channels.EngineMessenger;
import messaging.JsonMessageCodec;

public final class SystemChannels {
    public final MultiHolder channel;

    public SystemChannels(MessageBus messageBus) {
        // This overload binds "flutter/system", not "flutter/keyevent"; which channel is built
        // depends only on the argument type.
        this.channel = new MultiHolder(20, messageBus, "flutter/system", JsonMessageCodec.INSTANCE, false);
    }

    public SystemChannels(EngineMessenger engineMessenger) {
        this.channel = new MultiHolder(20, engineMessenger, "flutter/keyevent", JsonMessageCodec.INSTANCE, false);
    }
}
