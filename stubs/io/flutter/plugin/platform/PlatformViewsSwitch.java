// Stands in for the Flutter platform-views piece that DispatchRunnable tag 5 switches with e(false).
package io.flutter.plugin.platform;

public interface PlatformViewsSwitch {
    void e(boolean enabled);
}
