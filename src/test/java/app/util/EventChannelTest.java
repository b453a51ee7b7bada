/*
 * Plays the Flutter side of a method-call channel named "events". call writes a method name and
 * null arguments with CallCodec, sends them through bus.flutter and decodes the reply envelope.
 * The MultiHolder built from a ChannelSpec and a SimpleHolder answers these calls and keeps the
 * open stream's sink in owner.sink. listen opens a stream, cancel closes it, and any other method
 * is answered with null data.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.SimpleHolder;
import channels.CallCodec;
import channels.ChannelSpec;
import channels.StreamSink;
import com.shulefox.shulefox.MainActivity;
import engine.MessageBus;
import streams.StreamOwner;

// The kind-21 event channel on the app's messenger answers listen / cancel / other method calls from the Flutter side.
@RunWith(RobolectricTestRunner.class)
public class EventChannelTest {
    /**
     * Each test instance builds its own activity, so handlers registered in one test do not carry
     * over to another.
     */
    private final MessageBus bus = Robolectric.buildActivity(MainActivity.class).setup().get().messenger;
    private final StreamOwner owner = new StreamOwner();
    /**
     * Every reply callback appends here, including null when the handler answered without data.
     */
    private final List<ByteBuffer> replies = new ArrayList<>();

    // Sends a method call as the Flutter side and returns the reply envelope as text (null: no reply).
    private String call(String method) {
        CallCodec codec = CallCodec.INSTANCE;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        codec.writeValue(out, method);
        // The arguments are written as a null value after the method name, the two-value layout
        // the channel reads as a call.
        codec.writeValue(out, null);
        bus.flutter.send("events", ByteBuffer.wrap(out.toByteArray()), replies::add);
        // Relies on the handler answering synchronously, so the reply is already in the list when
        // send returns.
        ByteBuffer reply = replies.get(replies.size() - 1);
        return reply == null ? null : decode(reply);
    }

    @Test
    public void listenRepliesSuccessAndReplacesTheOpenStream() {
        bus.setHandler("events", new MultiHolder(new ChannelSpec(bus, "events", CallCodec.INSTANCE), new SimpleHolder(owner)));
        List<ByteBuffer> events = new ArrayList<>();
        assertEquals("0 null", call("listen"));
        StreamSink first = owner.sink;
        // A second listen replaces the open stream: only the new sink's events go out.
        assertEquals("0 null", call("listen"));
        assertNotSame(first, owner.sink);
        // The Flutter-side handler is installed after both listens, so it captures only the
        // emitted events.
        bus.flutter.setHandler("events", (message, reply) -> events.add(message));
        // The replaced sink no longer delivers, so "old" never reaches the handler.
        first.emit("old");
        owner.sink.emit("new");
        assertEquals(1, events.size());
        // An event is framed like a success reply: status 0 followed by the value.
        assertEquals("0 new", decode(events.get(0)));
    }

    @Test
    public void cancelWithoutStreamIsAnErrorAndOtherMethodsGetNull() {
        bus.setHandler("events", new MultiHolder(new ChannelSpec(bus, "events", CallCodec.INSTANCE), new SimpleHolder(owner)));
        // Cancel with nothing open answers status 1 with code "error", the message and null
        // details.
        assertEquals("1 error No active stream to cancel null", call("cancel"));
        assertEquals("0 null", call("listen"));
        assertEquals("0 null", call("cancel"));
        // A successful cancel clears the sink, which is why the next cancel fails again.
        assertNull(owner.sink);
        assertEquals("1 error No active stream to cancel null", call("cancel"));
        assertNull(call("pause"));
    }

    // An envelope as text: 0 and the result, or 1 and code, message and details.
    private static String decode(ByteBuffer envelope) {
        // The first byte is the envelope's status; the values after it are read until the buffer
        // is empty.
        StringBuilder text = new StringBuilder().append(envelope.get());
        while (envelope.hasRemaining())
            text.append(' ').append(CallCodec.INSTANCE.readValue(envelope));
        return text.toString();
    }
}
