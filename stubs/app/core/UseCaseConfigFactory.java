// Stands in for CameraX's use-case config factory: builds a config for a source and options.
package app.core;

import app.capture.ConfigResult;
import app.capture.ObservableSource;

public interface UseCaseConfigFactory {
    ConfigResult build(ObservableSource observable, Object source, Object options);
}
