/*
 * Checks PlatformUtils and ClipboardContentFormat parsing of wire names, and SystemUiOverlay's
 * wire name. It also checks cursor selection by name through a MultiTaskHandler over
 * MouseCursorPlugin, and string lookup through one over LocalizationPlugin. Cursor results are
 * read back from the shared FlutterHostView's pointer icon. Unknown names throw
 * NoSuchFieldException with a fixed message, except for cursors and strings, which fall back.
 */
package platform.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.MultiTaskHandler;
import embedding.FlutterHostView;
import engine.MessageBus;

// Wire names to platform constants, cursors by name, string resources by name.
@RunWith(RobolectricTestRunner.class)
public class PlatformValuesTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The cursor handler sets its icon on this view, which is where cursor() reads it back.
     */
    final FlutterHostView view = new FlutterHostView(context, new MessageBus());
    final MultiTaskHandler cursors = new MultiTaskHandler(new MouseCursorPlugin(view), 0);
    final MultiTaskHandler strings = new MultiTaskHandler(new embedding.LocalizationPlugin(context), 0);

    int cursor(String name) {
        cursors.setCursorByName(name);
        // Returns the PointerIcon type of the icon just set, for example 1016 for resizeDownLeft.
        return view.getPointerIcon().getType();
    }

    @Test
    public void namesMapToPlatformValues() throws Exception {
        assertEquals(2, PlatformUtils.parseBrightness("Brightness.dark"));
        // A null haptic type is accepted and maps to 1.
        assertEquals(1, PlatformUtils.parseHapticFeedbackType(null));
        assertEquals(5, PlatformUtils.parseHapticFeedbackType("HapticFeedbackType.selectionClick"));
        assertEquals(8, PlatformUtils.parseHapticFeedbackType("HapticFeedbackType.errorNotification"));
        assertEquals(2, PlatformUtils.parseSystemSoundType("SystemSoundType.tick"));
        assertEquals(ClipboardContentFormat.PLAIN_TEXT, ClipboardContentFormat.parseMimeType("text/plain"));
        assertEquals("SystemUiOverlay.bottom", SystemUiOverlay.BOTTOM_OVERLAYS.wireName);
        assertEquals(1016, cursor("resizeDownLeft"));
        assertEquals("androidx.startup", strings.getLocalizedString("androidx_startup", null));
        // Passing a locale returns the same value as passing null here.
        assertEquals("androidx.startup", strings.getLocalizedString("androidx_startup", "fr_CA"));
    }

    static void assertNoSuchField(String message, Callable<?> parse) {
        try {
            parse.call();
            // fail throws an AssertionError, which catch (Exception) does not catch, so a parse
            // that returns normally still fails the test.
            fail(message);
        } catch (Exception e) {
            // The exception class is compared exactly, so a subclass fails, and the message must
            // match in full.
            assertEquals(NoSuchFieldException.class, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void unknownNames() {
        assertNoSuchField("No such Brightness: Brightness.dim", () -> PlatformUtils.parseBrightness("Brightness.dim"));
        assertNoSuchField("No such HapticFeedbackType: vibrate", () -> PlatformUtils.parseHapticFeedbackType("vibrate"));
        assertNoSuchField("No such SoundType: SystemSoundType.beep", () -> PlatformUtils.parseSystemSoundType("SystemSoundType.beep"));
        assertNoSuchField("No such ClipboardContentFormat: text/html", () -> ClipboardContentFormat.parseMimeType("text/html"));
        // An unknown cursor name falls back to type 1000 instead of throwing.
        assertEquals(1000, cursor("spinner"));
        // An unknown string name gives null instead of throwing.
        assertNull(strings.getLocalizedString("no_such_string", null));
    }
}
