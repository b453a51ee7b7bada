// Stands in for CameraX's GLUtils checks: renderer initialized state and GL thread.
package gl;

public final class GLUtils {
    private GLUtils() {}

    public static void checkState(boolean initialized, boolean expected) {
        if (initialized != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
