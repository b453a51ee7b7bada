/*
 * Drives the preferences channels that MainActivity registers, through Channels.call, with a fresh
 * activity for each test. call wraps its arguments in a list, builds the channel name from the
 * registrar prefix, the method and ".shared_preferences", and unwraps the single-element reply.
 * Tests cover each value type, the allow lists of getAll, getKeys and clear, and how the file name
 * option picks the backing SharedPreferences file.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.shulefox.shulefox.Channels;
import com.shulefox.shulefox.MainActivity;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The preferences backend that MainActivity registers, driven over its channels.
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest {
    /**
     * A null file name selects the package's default preferences file, as fileNameSelectsTheFile
     * confirms.
     */
    static final SharedPreferencesPigeonOptions DEFAULT = new SharedPreferencesPigeonOptions(null, false);
    MainActivity app;

    @Before
    public void start() {
        // setup takes the activity through its start-up, so the channels are registered before any
        // call.
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Sends one call and returns the single value of its [result] reply.
    Object call(String method, Object... args) {
        List reply = (List) Channels.call(app.messenger, SharedPreferencesAsyncApiRegistrar.PREFIX + method
                + ".shared_preferences", SharedPreferencesAsyncApiRegistrar.CODEC, Arrays.asList(args));
        // The reply text is the assertion message, so an error reply that is not a single-element
        // list shows what came back.
        assertEquals(reply.toString(), 1, reply.size());
        return reply.get(0);
    }

    @Test
    public void setsAndGetsEachTypeAndHonoursAllowLists() {
        // The encoded list is JSON_LIST_PREFIX followed by a JSON array; it is stored and read
        // back as the same string.
        String dartList = PrefsTransform.JSON_LIST_PREFIX + "[\"x\",\"y\"]";
        call("setBool", "b", true, DEFAULT);
        // 5,000,000,000 is outside the int range, so the value must round-trip as a long; the read
        // goes through Number.longValue.
        call("setInt", "i", 5_000_000_000L, DEFAULT);
        call("setDouble", "d", 2.5, DEFAULT);
        call("setString", "s", "text", DEFAULT);
        call("setEncodedStringList", "e", dartList, DEFAULT);
        call("setDeprecatedStringList", "l", Arrays.asList("p", "q"), DEFAULT);

        assertEquals(true, call("getBool", "b", DEFAULT));
        assertEquals(5_000_000_000L, ((Number) call("getInt", "i", DEFAULT)).longValue());
        assertEquals(2.5, call("getDouble", "d", DEFAULT));
        assertEquals("text", call("getString", "s", DEFAULT));
        assertEquals(dartList, call("getPlatformEncodedStringList", "e", DEFAULT));
        assertEquals(Arrays.asList("p", "q"), call("getStringList", "l", DEFAULT));
        // Each getter reads only its own form; a missing key gives null.
        assertNull(call("getStringList", "e", DEFAULT));
        assertNull(call("getPlatformEncodedStringList", "l", DEFAULT));
        assertNull(call("getString", "missing", DEFAULT));
        // Reading a string key as a double gives null instead of failing.
        assertNull(call("getDouble", "s", DEFAULT));

        List<String> allow = Arrays.asList("d", "l", "missing");
        // Trace: the allow list is d, l and missing; missing has no value, so two entries come
        // back.
        Map all = (Map) call("getAll", allow, DEFAULT);
        assertEquals(2, all.size());
        assertEquals(2.5, all.get("d"));
        assertEquals(Arrays.asList("p", "q"), all.get("l"));
        assertEquals(new HashSet<>(Arrays.asList("d", "l")), new HashSet<>((List) call("getKeys", allow, DEFAULT)));
        // A null allow list means all keys: the six set above.
        assertEquals(6, ((List) call("getKeys", null, DEFAULT)).size());

        // clear with a list removes only b and s, leaving i, d, e and l.
        call("clear", Arrays.asList("b", "s"), DEFAULT);
        assertEquals(new HashSet<>(Arrays.asList("i", "d", "e", "l")),
                new HashSet<>((List) call("getKeys", null, DEFAULT)));
        // A null list clears every key, so getKeys then returns an empty list.
        call("clear", null, DEFAULT);
        assertEquals(new ArrayList<>(), call("getKeys", null, DEFAULT));
    }

    @Test
    public void fileNameSelectsTheFile() {
        SharedPreferencesPigeonOptions other = new SharedPreferencesPigeonOptions("other_file", false);
        call("setString", "k", "in other", other);
        // The same key written to two files keeps a separate value in each.
        call("setString", "k", "in default", DEFAULT);

        assertEquals("in other", call("getString", "k", other));
        assertEquals("in default", call("getString", "k", DEFAULT));
        assertEquals("in other", app.getSharedPreferences("other_file", Context.MODE_PRIVATE).getString("k", null));
        // DEFAULT writes to the file named after the package with "_preferences" appended.
        assertEquals("in default", app.getSharedPreferences(app.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString("k", null));
        // Clearing the other file leaves the default file's key in place.
        call("clear", null, other);
        assertFalse(app.getSharedPreferences("other_file", Context.MODE_PRIVATE).contains("k"));
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).contains("k"));
    }
}
