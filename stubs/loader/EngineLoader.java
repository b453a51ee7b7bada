// Stands in for the Flutter embedding's FlutterLoader: its state and the engine it loads.
package loader;

import java.util.concurrent.ExecutorService;

import io.flutter.embedding.engine.FlutterJNI;

public final class EngineLoader {
    public boolean initialized, started;
    public FlutterJNI flutterJNI;
    public ExecutorService executor;
}
