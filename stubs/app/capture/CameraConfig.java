// Stands in for a CameraX UseCase: its current use-case config.
package app.capture;

import app.usecase.UseCaseConfig;

public class CameraConfig {
    public UseCaseConfig<?> useCaseConfig;

    public CameraConfig(UseCaseConfig<?> useCaseConfig) {
        this.useCaseConfig = useCaseConfig;
    }
}
