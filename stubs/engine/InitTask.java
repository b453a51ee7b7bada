// Stands in for the Flutter loader's background init task.
package engine;

import loader.EngineLoader;

public final class InitTask {
    public final EngineLoader loader;

    public InitTask(EngineLoader loader) {
        this.loader = loader;
    }
}
