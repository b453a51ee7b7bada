// Stands in for the Flutter platform-views piece that DispatchRunnable tag 5 switches with e(false).
package io.flutter.plugin.platform;

public interface q_2 {
    void e(boolean enabled);
}
