// Stands in for the Flutter embedding's FlutterView: the host view with its messenger, text input and keyboard manager.
package embedding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.util.MultiHolder;
import channels.EngineMessenger;
import io.flutter.plugin.editing.InputConnectionAdaptor;
import io.flutter.plugin.editing.TextInputPlugin;

public class FlutterHostView extends View implements KeyboardHost, MouseCursorViewDelegate {
    public final EngineMessenger messenger;
    public final TextInputPlugin textInput;
    // The keyboard manager (MultiHolder kind 7) that its key events are offered to first.
    public MultiHolder keyboard;

    public FlutterHostView(Context context, EngineMessenger messenger) {
        super(context);
        this.messenger = messenger;
        this.textInput = new TextInputPlugin(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // A key the keyboard manager does not take (one it redispatched) goes through the view's own dispatch.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (keyboard != null && keyboard.handleKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    public EngineMessenger getBinaryMessenger() {
        return messenger;
    }

    // The text input keeps the connection it hands to the input method.
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return textInput.lastInputConnection = new InputConnectionAdaptor(this, messenger, outAttrs);
    }
}
