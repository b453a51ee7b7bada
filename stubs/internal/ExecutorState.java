// Stands in for a CameraX camera-pipe serial queue: active flag, current task, count and pending tasks.
package internal;

import java.util.ArrayDeque;

public class ExecutorState {
    public volatile boolean active = true;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
}
