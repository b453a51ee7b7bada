/*
 * Each instance owns a fresh FileLock through its ReadOperation, so that lock covers only this
 * instance. load runs a Transaction through ReadOperation; write fills and syncs a scratch file
 * beside the target, then takes the lock and renames the scratch file over the target. Both check
 * the handle before the first step and, after a suspension, resume by the frame's label.
 */
package app.camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

// An open store file. load reads it (under its lock when the lock is free); write replaces it
// whole under its lock, through a scratch file, so a reader never sees a half-written file.
public final class FileOperations {
    public final FileHandle handle;
    public final ReadOperation reader;

    public FileOperations(FileHandle handle) {
        this.handle = handle;
        this.reader = new ReadOperation(new FileLock());
    }

    // Returns the file's bytes, or null while the file does not exist.
    public Object load(Object unused, Continuation continuation) {
        LoadContinuation frame;
        if (continuation instanceof LoadContinuation && (((LoadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (LoadContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LoadContinuation(this, continuation);
        }
        boolean suspended = false;
        try {
            if (frame.label == 0) {
                checkOpen();
                frame.step = new Transaction(handle.file);
                frame.label = 1;
                frame.result = reader.read(frame.step, frame);
                suspended = frame.result == IntrinsicsKt.getCOROUTINE_SUSPENDED();
                return frame.result;
            }
            // Only a resumed call gets here; the block's result delivered to the frame is returned
            // as the bytes.
            ResultKt.throwOnFailure(frame.input);
            return frame.input;
        } finally {
            // The Transaction is closed once an attempt finishes or fails, so it cannot run again;
            // while the read is suspended it stays open.
            if (!suspended && frame.step != null) {
                frame.step.close();
            }
        }
    }

    // Writes the bytes in data as the file's whole content.
    public Object write(Object data, Continuation continuation) {
        WriteContinuation frame;
        if (continuation instanceof WriteContinuation && (((WriteContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (WriteContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new WriteContinuation(this, continuation);
        }
        boolean suspended = false;
        try {
            if (frame.label == 0) {
                checkOpen();
                File target = handle.file.getAbsoluteFile();
                // mkdirs creates missing directories on the first write; a scratch file in the
                // same directory keeps the rename within one file system.
                target.getParentFile().mkdirs();
                frame.file = new FileHandle(File.createTempFile("tmp-" + target.getName(), ".tmp", target.getParentFile()));
                try (FileOutputStream out = new FileOutputStream(frame.file.file)) {
                    out.write((byte[]) data);
                    // sync forces the bytes to the device before the rename makes them visible
                    // under the target name.
                    out.getFD().sync();
                }
                frame.label = 1;
                // The lock is taken only after the scratch file is complete, so it is held just
                // for the rename.
                suspended = reader.lock.mutex.lock(null, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (suspended) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            } else {
                ResultKt.throwOnFailure(frame.input);
            }
            try {
                // renameTo reports failure by returning false, so it becomes an IOException, which
                // leaves unchecked through rethrow.
                if (!frame.file.file.renameTo(handle.file)) {
                    throw new IOException("Unable to rename " + frame.file.file + " to " + handle.file);
                }
            } finally {
                reader.lock.mutex.unlock(null);
            }
            return Unit.INSTANCE;
        } catch (IOException e) {
            throw rethrow(e);
        } finally {
            // Unless it waits for the lock, the scratch file is gone now: renamed, or removed here.
            if (!suspended && frame.file != null) {
                frame.file.close();
                frame.file.file.delete();
            }
        }
    }

    void checkOpen() {
        if (handle.closed.get()) {
            throw new IllegalStateException("StorageConnection has already been disposed.");
        }
    }

    // Rethrows a checked exception without declaring it, as Kotlin callers expect.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) t;
    }
}
