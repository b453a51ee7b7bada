/*
 * Builds MainActivity and takes the accessibility MultiHolder it created. Semantics actions sent
 * through it must reach the engine's FlutterJNI as a node id, an action flag and optional encoded
 * arguments. The action list recorded on FlutterJNI may already hold entries from setup, so it is
 * cleared first.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import channels.StandardMessageCodec;
import com.shulefox.shulefox.MainActivity;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.Action;

// The accessibility channel (MultiHolder kind 18) that MainActivity creates and semantics actions sent to the engine.
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void semanticsActionsReachTheEngineWithTheirData() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiHolder accessibility = app.accessibility;
        // The channel handler is registered on the app's messenger; actions go to the injector's FlutterJNI.
        assertTrue(((Map<?, ?>) ReflectionHelpers.getField(app.messenger, "handlers")).containsKey("flutter/accessibility"));
        // The FlutterJNI is reached through the MultiHolder singleton's primary, cast to
        // EngineLoader.
        FlutterJNI jni = ((loader.EngineLoader) MultiHolder.getInstance().primary).flutterJNI;
        jni.semanticsActions.clear();

        Map<String, Object> selection = new HashMap<>();
        selection.put("base", 1);
        selection.put("extent", 3);
        // The data form encodes the selection map with StandardMessageCodec into a ByteBuffer,
        // which decode turns back into an equal map.
        accessibility.dispatchSemanticsActionWithData(7, Action.SET_SELECTION, (java.io.Serializable) selection);
        accessibility.dispatchSemanticsAction(4, Action.TAP);
        assertEquals(2, jni.semanticsActions.size());
        Object[] withData = jni.semanticsActions.get(0);
        // SET_SELECTION travels as flag 1 << 11 (2048), next to node id 7.
        assertArrayEquals(new Object[]{7, 1 << 11}, new Object[]{withData[0], withData[1]});
        assertEquals(selection, StandardMessageCodec.INSTANCE.decode((ByteBuffer) withData[2]));
        // TAP travels as flag 1, and with no data the buffer slot is null.
        assertArrayEquals(new Object[]{4, 1, null}, jni.semanticsActions.get(1));
    }
}
