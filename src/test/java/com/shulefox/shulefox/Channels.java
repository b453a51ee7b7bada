/*
 * Sends a message from the Flutter end through a MultiHolder bound to messenger.flutter, then
 * pumps the Robolectric main looper until the reply arrives or 30 seconds pass. On timeout it
 * returns NO_REPLY, so callers can tell a missing reply from a null one.
 */
package com.shulefox.shulefox;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowLooper;

import app.util.MultiHolder;
import channels.MessageEncoder;
import engine.MessageBus;
import platform.services.MessageReply;

// Plays the Flutter side: sends a message from it to the app's handler on a channel and returns the decoded reply.
public final class Channels {
    /**
     * A marker distinct from null, because a reply value may itself be null.
     */
    public static final Object NO_REPLY = new Object();

    public static Object call(MessageBus messenger, String name, MessageEncoder codec, Object message) {
        // An AtomicReference, because the reply may be set on another thread while this one polls.
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        new MultiHolder(20, messenger.flutter, name, codec, false).sendMessage(message, new MessageReply(1) {
            @Override
            public void reply(Object value) {
                reply.set(value);
            }
        });
        // Replies made on background threads (PDF rendering) may take a while on a loaded machine.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (reply.get() == NO_REPLY && System.nanoTime() < deadline) {
            // Runs tasks posted to the main looper, where replies are delivered; without this step
            // the loop would only sleep until the deadline.
            ShadowLooper.idleMainLooper();
            // Sleeps only while still waiting, giving background threads time to answer.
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
