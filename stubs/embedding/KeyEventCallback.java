// Stands in for the Flutter embedding's KeyboardManager.PerEventCallbackBuilder: gathers the responders' answers.
package embedding;

import android.view.KeyEvent;

import app.util.MultiHolder;

public final class KeyEventCallback {
    public final MultiHolder manager;
    public final KeyEvent event;
    public int unrepliedCount;
    public boolean handled;

    public KeyEventCallback(MultiHolder manager, KeyEvent event) {
        this.manager = manager;
        this.event = event;
        this.unrepliedCount = ((KeyResponder[]) manager.primary).length;
    }

    // Once every responder has answered and none handled the event, it goes on to the text input.
    public void onResponse(boolean canHandleEvent) {
        unrepliedCount -= 1;
        handled |= canHandleEvent;
        if (unrepliedCount == 0 && !handled)
            manager.redispatchKeyEvent(event);
    }
}
