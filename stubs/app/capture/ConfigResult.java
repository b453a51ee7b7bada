// Stands in for a CameraX use-case config built by a CameraFactory.
package app.capture;

public class ConfigResult {
}
