// Stands in for the Flutter embedding's AccessibilityBridge.Action (semantics action flags).
package io.flutter.view;

public enum Action {
    TAP(1), SET_SELECTION(1 << 11);

    public final int value;

    Action(int value) {
        this.value = value;
    }
}
