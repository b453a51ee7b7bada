// Stands in for the Flutter injector's worker thread factory.
package threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public int counter;

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("flutter-worker-" + counter++);
        return thread;
    }
}
