package com.shulefox.shulefox;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowLooper;

import app.util.MultiHolder;
import channels.EngineMessenger;
import channels.MessageEncoder;
import platform.services.Message2;

// Plays the Flutter side: sends a message on a channel and returns the decoded reply.
public final class Channels {
    public static final Object NO_REPLY = new Object();

    public static Object call(EngineMessenger messenger, String name, MessageEncoder codec, Object message) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        new MultiHolder(20, messenger, name, codec, false).sendMessage(message, new Message2(1) {
            @Override
            public void reply(Object value) {
                reply.set(value);
            }
        });
        for (int i = 0; i < 200 && reply.get() == NO_REPLY; i++) {
            ShadowLooper.idleMainLooper();
            if (reply.get() == NO_REPLY) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return reply.get();
    }
}
