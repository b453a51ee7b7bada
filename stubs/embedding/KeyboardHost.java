// Stands in for the Flutter embedding's KeyboardManager.ViewDelegate: the view that owns the keyboard.
package embedding;

import channels.EngineMessenger;

public interface KeyboardHost {
    EngineMessenger getBinaryMessenger();
}
