// Stands in for the Flutter engine's JNI bridge: there is no native engine, so calls are recorded.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import channels.StandardMessageCodec;
import io.flutter.view.Action;

public class FlutterJNI {
    // Each forwarded semantics action: {node id, action value, encoded arguments or null}.
    public final List<Object[]> semanticsActions = new ArrayList<>();

    public void dispatchSemanticsAction(int id, Action action) {
        dispatchSemanticsAction(id, action, null);
    }

    // Arguments travel to the engine in the standard message codec.
    public void dispatchSemanticsAction(int id, Action action, Object args) {
        ByteBuffer encodedArgs = args == null ? null : StandardMessageCodec.INSTANCE.encode(args);
        semanticsActions.add(new Object[]{id, action.value, encodedArgs});
    }

    /**
     * Empty here; the engine's FlutterJNI asks the native engine to prefetch its default font
     * manager.
     */
    public void prefetchDefaultFontManager() {
    }
}
