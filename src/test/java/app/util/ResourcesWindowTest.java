package app.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

// Job 18: drawables and fonts from attributes (kind 3), layout info to activity listeners (kind 0).
@RunWith(RobolectricTestRunner.class)
public class ResourcesWindowTest {
    private final List<String> heard = new ArrayList<>();
    private final fonts.TypefaceCallback callback = new fonts.TypefaceCallback() {
        @Override public void onTypeface(Typeface typeface) { heard.add("typeface"); }
        @Override public void onFailed() { heard.add("failed"); }
    };

    // Attributes background (index 0) and fontFamily (index 1), set from name/value pairs.
    private static MultiHolder attributes(String... pairs) {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.android.AttributeSetBuilder set = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2)
            set.addAttribute(pairs[i].equals("background") ? android.R.attr.background : android.R.attr.fontFamily, pairs[i + 1]);
        TypedArray array = context.obtainStyledAttributes(set.build(),
                new int[]{android.R.attr.background, android.R.attr.fontFamily}, 0, 0);
        return new MultiHolder(context, array);
    }

    @Test
    public void job() {
        MultiHolder holder = attributes("background", "@android:drawable/btn_default");
        assertNotNull(holder.loadDrawable(0));
        assertNull(holder.loadFont(1, Typeface.NORMAL, callback));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<LayoutInfo> got = new ArrayList<>();
        CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>();
        listeners.add(new ActivityListener(activity, got::add));
        MultiHolder window = new MultiHolder(new SimpleHolder(new MultiTaskHandler(listeners, 0)));
        LayoutInfo info = new LayoutInfo(Arrays.asList("fold"));
        window.setActivityCallback(activity, info);
        window.setActivityCallback(activity, new LayoutInfo(Arrays.asList("fold")));
        assertEquals(Arrays.asList(info), got);
    }

    @Test
    public void drawableAndFontBranches() {
        Drawable color = attributes("background", "#ff0000").loadDrawable(0);
        assertEquals(0xffff0000, ((ColorDrawable) color).getColor());
        assertNull(attributes().loadDrawable(0));

        // A resource that is a string but no file under res/ fails through the callback.
        assertNull(attributes("fontFamily", "@android:string/ok").loadFont(1, Typeface.NORMAL, callback));
        assertEquals(Arrays.asList("failed"), heard);
        assertThrows(Resources.NotFoundException.class,
                () -> attributes("fontFamily", "@android:color/black").loadFont(1, Typeface.NORMAL, callback));
    }

    @Test
    public void layoutInfoReachesOnlyItsActivity() {
        Activity one = Robolectric.buildActivity(Activity.class).get();
        Activity two = Robolectric.buildActivity(Activity.class).get();
        List<LayoutInfo> gotOne = new ArrayList<>(), gotTwo = new ArrayList<>();
        ActivityListener first = new ActivityListener(one, gotOne::add);
        CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>(
                Arrays.asList(first, new ActivityListener(two, gotTwo::add)));
        MultiHolder window = new MultiHolder(new SimpleHolder(new MultiTaskHandler(listeners, 0)));
        LayoutInfo fold = new LayoutInfo(Arrays.asList("fold")), flat = new LayoutInfo(Collections.emptyList());
        window.setActivityCallback(one, fold);
        window.setActivityCallback(two, fold);
        window.setActivityCallback(one, flat);
        assertEquals(Arrays.asList(fold, flat), gotOne);
        assertEquals(Arrays.asList(fold), gotTwo);
        assertSame(flat, first.lastInfo);
    }
}
