/*
 * Starts MainActivity under Robolectric and sends an empty argument list on a selection of plugin
 * channels, requiring each to answer with a non-empty list. It then installs JSON handlers on the
 * Flutter end of flutter/system and flutter/keyevent. It checks that app messages reach those
 * handlers and that the handlers' replies come back to the sender.
 */
package com.shulefox.shulefox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.MultiHolder;
import channels.StandardMessageCodec;
import messaging.JsonMessageCodec;
import platform.services.MessageReply;

// After MainActivity starts, each plugin channel it registers answers a message.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Channel names are built from these prefixes and must match the names MainActivity registers,
     * or the call returns NO_REPLY and fails.
     */
    private static final String PIGEON = "dev.flutter.pigeon.", WEBVIEW = PIGEON + "webview_flutter_android.", CAMERAX = PIGEON + "camera_android_camerax.";

    @Test
    public void eachRegisteredChannelReplies() throws Exception {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] names = {PIGEON + "PdfxApi.getPage", PIGEON + "shared_preferences_android.SharedPreferencesAsyncApi.getString.shared_preferences",
                WEBVIEW + "View.scrollTo", WEBVIEW + "ClientCertRequest.cancel", CAMERAX + "Camera2CameraInfo.getCameraId",
                CAMERAX + "LiveData.getValue", CAMERAX + "QualitySelector.from", CAMERAX + "CameraSelector.pigeon_defaultConstructor"};
        for (String name : names) {
            Object reply = Channels.call(app.messenger, name, StandardMessageCodec.INSTANCE, Collections.emptyList());
            // Only the reply's shape is checked, not its content, so an answer to the empty
            // arguments counts as long as it is a non-empty list.
            assertTrue(name + " -> " + reply, reply instanceof List && !((List<?>) reply).isEmpty());
        }

        // flutter/system and flutter/keyevent carry the app's messages (a key pressed on the activity) to
        // the Flutter side (played here), whose JSON answers come back.
        List<Object> seen = new ArrayList<>();
        for (String name : new String[]{"flutter/system", "flutter/keyevent"})
            new MultiHolder(20, app.messenger.flutter, name, JsonMessageCodec.INSTANCE, false).setMessageHandler((message, reply) -> {
                seen.add(message);
                reply.reply(Collections.singletonMap("handled", true));
            });
        List<Object> replies = new ArrayList<>();
        app.system.channel.sendMessage(Collections.singletonMap("type", "memoryPressure"), new MessageReply(1) {
            @Override
            public void reply(Object value) {
                replies.add(value);
            }
        });
        // JsonMessageCodec decodes into JSONObject, hence the casts on both the seen and the
        // replies entries.
        assertEquals("memoryPressure", ((JSONObject) seen.get(0)).getString("type"));
        assertEquals(true, ((JSONObject) replies.get(0)).getBoolean("handled"));
        assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // The key message is second in seen, after the memoryPressure message sent above.
        JSONObject key = (JSONObject) seen.get(1);
        assertEquals("keydown", key.getString("type"));
        assertEquals(KeyEvent.KEYCODE_A, key.getInt("keyCode"));
    }
}
