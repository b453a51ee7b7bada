// Stands in for CameraX's non-blocking image analyzer: one queued item handed on, then closed.
package core;

import java.util.function.Consumer;

public class ImageProcessor {
    public final Object lock = new Object();
    public Object pending;
    public Closeable queued;
    public Consumer<Closeable> analyzer;

    public void process(Closeable item) {
        try {
            if (analyzer != null) {
                analyzer.accept(item);
            }
        } finally {
            item.close();
        }
    }
}
