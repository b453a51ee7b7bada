// Stands in for a CameraX use-case config built by a CameraFactory.
package app.capture;

public class ConfigResult {
    public final Object source;
    public final Object options;

    public ConfigResult(Object source, Object options) {
        this.source = source;
        this.options = options;
    }
}
