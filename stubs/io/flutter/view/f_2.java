// Stands in for the Flutter embedding's AccessibilityBridge.Action (semantics action flags).
package io.flutter.view;

public enum f_2 {
    TAP(1), SET_SELECTION(1 << 11);

    public final int value;

    f_2(int value) {
        this.value = value;
    }
}
