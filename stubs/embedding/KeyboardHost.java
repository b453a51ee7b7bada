// Stands in for the Flutter embedding's KeyboardManager.ViewDelegate: the view that owns the keyboard.
package embedding;

public interface KeyboardHost {
}
