// Stands in for the Flutter embedding's FlutterJNI.Factory.
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class JniFactory {
    public JniFactory(int kind) {
    }

    public FlutterJNI provideFlutterJNI() {
        return new FlutterJNI();
    }
}
