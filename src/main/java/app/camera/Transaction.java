/*
 * invoke ignores its lock flag and continuation and reads synchronously, so it never suspends;
 * close only sets the flag that makes later invoke calls throw. An IOException leaves unchecked
 * through FileOperations.rethrow.
 */
package app.camera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function2;

// Reads one store file: its bytes, or null while the file does not exist. ReadOperation runs it,
// telling it whether the store's lock is held; a plain read does not need the lock.
public final class Transaction implements Function2, CloseableResource {
    public final File file;
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public Transaction(File file) {
        this.file = file;
    }

    @Override
    public Object invoke(Object locked, Object continuation) {
        if (closed.get()) {
            throw new IllegalStateException("This scope has already been closed.");
        }
        // A missing file reads as null, not as an error; DataStoreUpdater then passes that null to
        // transform.
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw FileOperations.rethrow(e);
        }
    }

    @Override
    public void close() {
        closed.set(true);
    }
}
