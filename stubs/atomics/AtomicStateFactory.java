// Stands in for CameraX's atomic state factory.
package atomics;

public final class AtomicStateFactory {
    private AtomicStateFactory() {}

    public static AtomicState create(Object initial) {
        return new AtomicState(initial);
    }
}
