// Stands in for the Flutter platform-views piece that DispatchRunnable tag 5 switches with setEnabled(false).
package io.flutter.plugin.platform;

public interface PlatformViewsSwitch {
    void setEnabled(boolean enabled);
}
