/*
 * Checks how ResultCallback turns an outcome into the list given to MessageReply.reply: a value
 * becomes [value], and a failure becomes [code, message, details]. The int tag given with each
 * callback selects the handling. Replies are recorded in order, so last() is always the newest
 * one.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.files.FileResults;
import callbacks.CallbackUtils;
import messages.PlatformException;
import platform.services.MessageReply;

// A kotlin Result becomes the reply list [value] or [code, message, details].
@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {
    /**
     * Shared by every callback made within one test.
     */
    private final List<Object> replies = new ArrayList<>();

    private ResultCallback callback(int tag) {
        // This anonymous MessageReply records the list it is sent instead of sending it anywhere.
        return new ResultCallback(new MessageReply(1) {
            @Override
            public void reply(Object value) {
                replies.add(value);
            }
        }, tag);
    }

    private Object last() {
        // Throws IndexOutOfBoundsException if no reply has arrived yet.
        return replies.get(replies.size() - 1);
    }

    @Test
    public void valueReplies() {
        // With tag 1, the dispatched path comes back unchanged as the only element.
        FileResults.dispatch("/tmp/a.jpg", callback(1));
        assertEquals(Collections.singletonList("/tmp/a.jpg"), last());
        // Tag 2 discards the value and replies [null].
        CallbackUtils.onSuccess(kotlin.Unit.INSTANCE, callback(2));
        assertEquals(Collections.singletonList(null), last());
    }

    @Test
    public void errorReplies() {
        FileResults.fail(new ChannelError("code", "msg", 5), callback(1));
        // Under tag 1, a ChannelError keeps its code, message and details (5) as given.
        assertEquals(Arrays.asList("code", "msg", 5), last());
        // Under tag 2, a PlatformException still keeps its own fields, unlike the ChannelError
        // checked at the end.
        FileResults.fail(new PlatformException("pcode", "pmsg", "d"), callback(2));
        assertEquals(Arrays.asList("pcode", "pmsg", "d"), last());

        // Any other throwable (from tag 2 on, a ChannelError too): class name, toString, cause and trace.
        IllegalStateException other = new IllegalStateException("boom", new RuntimeException("root"));
        CallbackUtils.onFailure(other, callback(0));
        List<?> reply = (List<?>) last();
        // Element 0 is the simple class name and element 1 is the toString text.
        assertEquals(Arrays.asList("IllegalStateException", "java.lang.IllegalStateException: boom"), reply.subList(0, 2));
        assertTrue((String) reply.get(2), ((String) reply.get(2)).startsWith(
                "Cause: java.lang.RuntimeException: root, Stacktrace: java.lang.IllegalStateException: boom"));
        CallbackUtils.onFailure(new ChannelError("code", "msg", null), callback(2));
        assertEquals("ChannelError", ((List<?>) last()).get(0));
    }
}
