// Stands in for a CameraX recorder event source: the consumer its updates go to.
package video;

import java.util.function.Consumer;

public class SessionEvents {
    public Consumer<Object> consumer;
}
