// Stands in for a CameraX use-case config built by a UseCaseConfigFactory.
package app.capture;

public class ConfigResult {
}
