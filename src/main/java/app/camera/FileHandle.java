/*
 * A file paired with a thread-safe closed flag; closing only sets the flag and does nothing to the
 * file itself.
 */
package app.camera;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileHandle implements CloseableResource {
    public final AtomicBoolean closed;
    public final File file;

    public FileHandle(File file) {
        this.file = file;
        this.closed = new AtomicBoolean(false);
    }

    @Override
    public final void close() {
        this.closed.set(true);
    }
}
