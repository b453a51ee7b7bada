/*
 * A kind-20 MultiHolder ties a named channel on a MessageBus to a codec. setMessageHandler
 * installs a handler that receives decoded messages and replies, and sendMessage encodes a value
 * and sends it from that bus. Channels.call sends on a bus and returns the decoded reply. The bus
 * starts as a plain MessageBus; the first test swaps in the activity's messenger.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import channels.MessageEncoder;
import channels.StandardMessageCodec;
import com.shulefox.shulefox.Channels;
import com.shulefox.shulefox.MainActivity;
import engine.MessageBus;
import messaging.JsonMessageCodec;
import platform.services.MessageReply;

// Kind-20 channels over the engine stand-in's messenger (the one MainActivity makes).
@RunWith(RobolectricTestRunner.class)
public class MessageChannelTest {
    /**
     * Not final because the first test replaces it with the activity's messenger, while the second
     * uses this fresh one.
     */
    private MessageBus bus = new MessageBus();
    /**
     * Every message any echo handler received, in order, so an index shows which send arrived.
     */
    private final List<Object> received = new ArrayList<>();

    // Registers a handler on the app's side that records each message and answers [message, "pong"].
    private MultiHolder echo(String name, MessageEncoder codec) {
        MultiHolder channel = new MultiHolder(20, bus, name, codec, false);
        channel.setMessageHandler((message, reply) -> {
            received.add(message);
            // Each handled message is answered with the list [message, "pong"].
            reply.reply(Arrays.asList(message, "pong"));
        });
        return channel;
    }

    @Test
    public void messageReachesItsHandlerAndTheReplyComesBack() throws Exception {
        bus = Robolectric.buildActivity(MainActivity.class).setup().get().messenger;
        echo("std", StandardMessageCodec.INSTANCE);
        echo("json", JsonMessageCodec.INSTANCE);
        // The standard codec round-trips lists: the handler receives ["ping", 7] and answers
        // [["ping", 7], "pong"].
        assertEquals(Arrays.asList(Arrays.asList("ping", 7), "pong"),
                Channels.call(bus, "std", StandardMessageCodec.INSTANCE, Arrays.asList("ping", 7)));
        // The JSON channel's handler and sender see JSON values.
        Object reply = Channels.call(bus, "json", JsonMessageCodec.INSTANCE, Collections.singletonMap("a", 1));
        // Index 1 is the message from the JSON channel, which arrives decoded as a JSONObject.
        assertEquals(1, ((JSONObject) received.get(1)).getInt("a"));
        assertEquals(1, ((JSONArray) reply).getJSONObject(0).getInt("a"));
        assertEquals("pong", ((JSONArray) reply).get(1));
        // A message sent without a callback still reaches the handler; one the app sends goes to the Flutter side only.
        new MultiHolder(20, bus.flutter, "std", StandardMessageCodec.INSTANCE, false).sendMessage("quiet", null);
        new MultiHolder(20, bus, "std", StandardMessageCodec.INSTANCE, false).sendMessage("loud", null);
        // After the first two messages only "quiet" was added; "loud" did not reach the app's own
        // handler.
        assertEquals(List.of("quiet"), received.subList(2, received.size()));
    }

    @Test
    public void nullHandlerUnregistersAndFailuresStillAnswer() {
        MultiHolder channel = echo("c", StandardMessageCodec.INSTANCE);
        // A null handler removes the registration, so the call gets a null reply and nothing is
        // recorded.
        channel.setMessageHandler(null);
        assertNull(Channels.call(bus, "c", StandardMessageCodec.INSTANCE, "x"));
        assertEquals(0, received.size());

        // A handler that throws is answered with null, so the sender is not left waiting.
        channel.setMessageHandler((message, reply) -> {
            throw new IllegalStateException("broken");
        });
        assertNull(Channels.call(bus, "c", StandardMessageCodec.INSTANCE, "x"));

        // A sender's callback that throws is only logged.
        echo("c", StandardMessageCodec.INSTANCE);
        new MultiHolder(20, bus.flutter, "c", StandardMessageCodec.INSTANCE, false).sendMessage("y", new MessageReply(1) {
            @Override
            public void reply(Object value) {
                throw new IllegalStateException("callback");
            }
        });
        // received was still empty before this send, so index 0 is "y": the handler ran even
        // though the reply callback threw.
        assertEquals("y", received.get(0));
    }
}
