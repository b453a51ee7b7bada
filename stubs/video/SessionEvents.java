// Stands in for a CameraX recorder event source: the consumer its updates go to.
package video;

import java.util.function.Consumer;

public class SessionEvents {
    public final Consumer<Object> consumer;

    public SessionEvents(Consumer<Object> consumer) {
        this.consumer = consumer;
    }
}
