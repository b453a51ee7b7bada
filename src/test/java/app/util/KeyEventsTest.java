/*
 * Dispatches key events to MainActivity and traces where each one ends: the framework's
 * flutter/keydata and flutter/keyevent channels, the text input's editable, a flutter/textinput
 * action, or the view's own key listener. start records every channel message in seen and answers
 * keyevent with frameworkHandles. Keys the framework leaves unhandled fall to the text input, and
 * those it cannot use go back to the view tree. frameworkHandles can be flipped between presses
 * because the handler reads it on every message.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.shulefox.shulefox.MainActivity;

import embedding.FlutterHostView;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import messaging.JsonMessageCodec;

// Keys pressed on MainActivity, through the keyboard manager it wires to its view (MultiHolder kind 7).
@RunWith(RobolectricTestRunner.class)
public class KeyEventsTest {
    MainActivity app;
    FlutterHostView view;
    InputConnectionAdaptor input;
    /**
     * Channel traffic in arrival order, one short label per message.
     */
    final List<String> seen = new ArrayList<>();
    final List<KeyEvent> backToView = new ArrayList<>();
    /**
     * Read by the keyevent handler on each message, so setting it between presses changes the next
     * answer.
     */
    boolean frameworkHandles;

    // Starts the app, plays the framework on the key channels, and connects an input method to an
    // editor holding "hello" with 1..3 selected.
    void start(int inputType) {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.messenger.flutter.setHandler("flutter/keydata", (message, reply) -> {
            seen.add("keydata");
            // keydata is answered with null; only the keyevent answer carries a handled value.
            reply.reply(null);
        });
        app.messenger.flutter.setHandler("flutter/keyevent", (message, reply) -> {
            seen.add("keyevent " + ((JSONObject) JsonMessageCodec.INSTANCE.decode(message)).optString("type"));
            // The reply is the JSON object {"handled": frameworkHandles}.
            reply.reply(JsonMessageCodec.INSTANCE.encode(Collections.singletonMap("handled", frameworkHandles)));
        });
        app.messenger.flutter.setHandler("flutter/textinput", (message, reply) ->
                seen.add("textinput " + ((JSONObject) JsonMessageCodec.INSTANCE.decode(message)).opt("args")));
        // The keyboard MultiHolder's tertiary holds the view the keys are routed to.
        view = (FlutterHostView) app.keyboard.tertiary;
        EditorInfo info = new EditorInfo();
        info.imeOptions = EditorInfo.IME_ACTION_DONE;
        info.inputType = inputType;
        // The adaptor returned here owns the editable that typed keys change.
        input = (InputConnectionAdaptor) view.onCreateInputConnection(info);
        // Robolectric's InputMethodManager never connects an input method itself.
        ReflectionHelpers.setField(view.textInput.inputMethodManager, "mServedInputConnection", ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.inputmethod.RemoteInputConnectionImpl"),
                ClassParameter.from(Looper.class, Looper.getMainLooper()), ClassParameter.from(InputConnection.class, input),
                ClassParameter.from(InputMethodManager.class, view.textInput.inputMethodManager), ClassParameter.from(View.class, view)));
        input.editable.append("hello");
        // Selecting 1..3 covers "el" in "hello", so a typed character replaces those two letters.
        Selection.setSelection(input.editable, 1, 3);
        // Keys that reach the view's own dispatch (redispatched ones).
        view.setOnKeyListener((v, code, event) -> backToView.add(event));
    }

    boolean key(int action, int code) {
        // Goes through the activity's dispatch, the same path a real key takes.
        return app.dispatchKeyEvent(new KeyEvent(action, code));
    }

    @Test
    public void unhandledKeysGoToTextInputOrBackToTheViewTreeOnce() {
        start(0);
        // keydata goes out, then keyevent answered false, so the text input types 'x' over "el":
        // "h" + "x" + "lo" = "hxlo", caret at 2.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
        assertEquals(List.of("keydata", "keyevent keydown"), seen);
        assertEquals("hxlo", input.editable.toString());
        assertEquals(2, Selection.getSelectionStart(input.editable));
        assertEquals(2, Selection.getSelectionEnd(input.editable));

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // The left arrow moves the caret from 2 to 1.
        assertEquals(1, Selection.getSelectionEnd(input.editable));
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // Enter in a single-line field with IME_ACTION_DONE sends the done action on
        // flutter/textinput instead of typing.
        assertEquals("textinput [0,\"TextInputAction.done\"]", seen.get(seen.size() - 1));
        // None of these key-downs was handed back to the view.
        assertEquals(0, backToView.size());

        // A key-up is not handled by the text input: it goes back to the view tree once.
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_X);
        assertTrue(app.dispatchKeyEvent(up));
        // The very same event object reaches the listener, exactly once.
        assertEquals(List.of(up), backToView);
        assertEquals("hxlo", input.editable.toString());
    }

    @Test
    public void handledKeysNoCharacterMultilineEnterAndNoInputMethod() {
        start(android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The framework claims 'a', so it never reaches the editable and "hello" stays intact.
        frameworkHandles = true;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertEquals("hello", input.editable.toString());
        frameworkHandles = false;
        // A key without a character goes back to the view tree.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT);
        assertEquals(1, backToView.size());
        // In a multi-line field enter types a newline instead of the editor action.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // The newline replaces the selected "el": "h" + "\n" + "lo".
        assertEquals("h\nlo", input.editable.toString());
        // No editor action was sent for that enter, nor anything else on flutter/textinput.
        assertTrue(seen.stream().noneMatch(s -> s.startsWith("textinput")));
        // With no input method connected a character goes back to the view tree as well.
        ReflectionHelpers.setField(view.textInput.inputMethodManager, "mServedInputConnection", null);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B);
        // The shift key and 'b' are now the two keys that came back.
        assertEquals(2, backToView.size());
        // 'b' was not typed, so the text is unchanged.
        assertEquals("h\nlo", input.editable.toString());
    }
}
