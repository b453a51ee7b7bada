// Stand-in for CameraX's ArrayRingBuffer: keeps the newest captured frames up to capacity, closing the ones pushed out.
package pipeline;

import java.util.ArrayDeque;

public class ArrayRingBuffer {
    public final int capacity;
    public final Object exceptionLog;
    public final ArrayDeque<Object> frames = new ArrayDeque<>();

    public ArrayRingBuffer(int capacity, Object exceptionLog) {
        this.capacity = capacity;
        this.exceptionLog = exceptionLog;
    }

    public void enqueue(Object frame) {
        Object removed = null;
        synchronized (frames) {
            frames.addLast(frame);
            if (frames.size() > capacity) {
                removed = frames.removeFirst();
            }
        }
        if (removed instanceof core.CapturedImage) {
            ((core.CapturedImage) removed).close();
        }
    }
}
