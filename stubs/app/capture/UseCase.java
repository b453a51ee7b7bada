// Stands in for a CameraX UseCase: its current use-case config.
package app.capture;

import app.usecase.UseCaseConfig;

public class UseCase {
    public UseCaseConfig<?> useCaseConfig;

    public UseCase(UseCaseConfig<?> useCaseConfig) {
        this.useCaseConfig = useCaseConfig;
    }
}
