// Stands in for the Flutter embedding's FlutterJNI.Factory.
package engine;

public final class JniFactory {
    public JniFactory(int kind) {
    }
}
