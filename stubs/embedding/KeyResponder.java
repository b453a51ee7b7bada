// Stands in for the Flutter embedding's KeyboardManager.Responder.
package embedding;

import android.view.KeyEvent;

public interface KeyResponder {
    // The responder answers through callback exactly once, telling whether it handled the event.
    void handleEvent(KeyEvent event, ResponseCallback callback);
}
