// Stands in for the Flutter embedding's FlutterJNI.Factory.
package engine;

import io.flutter.embedding.engine.FlutterJNI;

public final class JniFactory {
    public final int kind;

    public JniFactory(int kind) {
        this.kind = kind;
    }

    public FlutterJNI provideFlutterJNI() {
        return new FlutterJNI();
    }
}
