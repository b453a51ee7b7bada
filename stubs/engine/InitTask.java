// Stands in for the Flutter loader's background init task.
package engine;

import loader.EngineLoader;

public final class InitTask {
    public EngineLoader loader;
}
