/*
 * Checks two jobs of MultiHolder: reading a drawable or a font from a styled attribute array, and
 * passing layout info through a MultiTaskHandler to the ActivityListener whose activity matches.
 * The attribute helper wraps a one-entry TypedArray, built by Robolectric, together with the
 * application context. The window helper wraps the given listeners in a SimpleHolder over a
 * MultiTaskHandler. The tests then assert what each listener recorded, so they depend on the order
 * of the setActivityCallback calls.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.SimpleHolder;
import app.bridge.MultiTaskHandler;
import layout.LayoutInfo;

// Drawables and fonts from attributes (kind 3), layout info to activity listeners (kind 0).
@RunWith(RobolectricTestRunner.class)
public class ResourcesWindowTest {
    /**
     * Records, in call order, each typeface or the "failed" marker that the font callback
     * receives; only drawableAndFontBranches asserts on it.
     */
    private final List<Object> heard = new ArrayList<>();
    private final fonts.TypefaceCallback callback = new fonts.TypefaceCallback() {
        @Override public void onTypeface(Typeface typeface) { heard.add(typeface); }
        @Override public void onFailed() { heard.add("failed"); }
    };

    // The attribute set to value (null: not set), read at index 0.
    private static MultiHolder attribute(int attr, String value) {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.android.AttributeSetBuilder set = Robolectric.buildAttributeSet();
        // Skipping addAttribute leaves index 0 unset, which is the case the null-returning
        // assertions rely on.
        if (value != null) set.addAttribute(attr, value);
        // The attribute array has a single element, so index 0 is the only index the holder can
        // read, which is why every test passes 0.
        return new MultiHolder(context, context.obtainStyledAttributes(set.build(), new int[]{attr}, 0, 0));
    }

    private static MultiHolder window(ActivityListener... listeners) {
        // The varargs array is copied into a CopyOnWriteArrayList and passed to MultiTaskHandler
        // with 0 as its second argument.
        return new MultiHolder(new SimpleHolder(new MultiTaskHandler(new CopyOnWriteArrayList<>(listeners), 0)));
    }

    @Test
    public void job() {
        assertNotNull(attribute(android.R.attr.background, "@android:drawable/btn_default").loadDrawable(0));
        assertNull(attribute(android.R.attr.fontFamily, null).loadFont(0, Typeface.NORMAL, callback));

        Activity activity = new Activity();
        List<LayoutInfo> got = new ArrayList<>();
        MultiHolder window = window(new ActivityListener(activity, got::add));
        LayoutInfo info = new LayoutInfo(Arrays.asList("fold"));
        window.setActivityCallback(activity, info);
        // A second LayoutInfo with the same content for the same activity is not passed on: got
        // still holds only the first instance.
        window.setActivityCallback(activity, new LayoutInfo(Arrays.asList("fold")));
        assertEquals(Arrays.asList(info), got);
    }

    @Test
    public void drawableAndFontBranches() {
        // A colour string loads as a ColorDrawable; "#ff0000" reads back as 0xffff0000, with full
        // alpha added in front of the red.
        assertEquals(0xffff0000, ((ColorDrawable) attribute(android.R.attr.background, "#ff0000").loadDrawable(0)).getColor());
        assertNull(attribute(android.R.attr.background, null).loadDrawable(0));
        // A string that names no file under res/ fails through the callback; a colour is no font.
        assertNull(attribute(android.R.attr.fontFamily, "@android:string/ok").loadFont(0, Typeface.NORMAL, callback));
        // A single "failed" entry shows that the callback ran once while loadFont itself returned
        // null.
        assertEquals(Arrays.asList("failed"), heard);
        // A colour reference used as a font throws NotFoundException out of loadFont instead of
        // reporting through the callback.
        assertThrows(Resources.NotFoundException.class, () -> attribute(android.R.attr.fontFamily,
                "@android:color/black").loadFont(0, Typeface.NORMAL, callback));
    }

    @Test
    public void layoutInfoReachesOnlyItsActivity() {
        Activity one = new Activity(), two = new Activity();
        List<LayoutInfo> gotOne = new ArrayList<>(), gotTwo = new ArrayList<>();
        ActivityListener first = new ActivityListener(one, gotOne::add);
        MultiHolder window = window(first, new ActivityListener(two, gotTwo::add));
        LayoutInfo fold = new LayoutInfo(Arrays.asList("fold")), flat = new LayoutInfo(Arrays.asList());
        window.setActivityCallback(one, fold);
        window.setActivityCallback(two, fold);
        // Trace: one receives fold and then flat, while two receives fold once, so delivery is per
        // activity and a changed value for the same activity is passed on.
        window.setActivityCallback(one, flat);
        assertEquals(Arrays.asList(fold, flat), gotOne);
        assertEquals(Arrays.asList(fold), gotTwo);
        // lastInfo holds the most recent info delivered to that listener.
        assertSame(flat, first.lastInfo);
    }
}
