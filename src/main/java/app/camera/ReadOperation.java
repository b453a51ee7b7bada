/*
 * read uses the same resumable frame as FileOperations: the first call records the lock and block
 * in the frame, tries the mutex without waiting, and calls the block with the Boolean outcome. A
 * block that finishes returns its result through read; one that suspends is resumed later with the
 * same frame, whose input then carries the block's result.
 */
package app.camera;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

// Runs a read block under the store's lock if the lock is free, and without it otherwise; the
// block receives whether it holds the lock. A held lock is released when the block finishes.
public final class ReadOperation {
    public final FileLock lock;

    public ReadOperation(FileLock lock) {
        this.lock = lock;
    }

    public Object read(Function2 block, Continuation continuation) {
        ReadContinuation frame;
        if (continuation instanceof ReadContinuation && (((ReadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ReadContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ReadContinuation(this, continuation);
        }
        boolean suspended = false;
        try {
            if (frame.label == 0) {
                frame.lock = lock;
                frame.step = block;
                // tryLock never waits, so while a writer holds the lock the block runs unlocked
                // with false instead of delaying the read.
                frame.value = lock.mutex.tryLock(null);
                frame.label = 1;
                frame.result = block.invoke(frame.value, frame);
                suspended = frame.result == IntrinsicsKt.getCOROUTINE_SUSPENDED();
                return frame.result;
            }
            ResultKt.throwOnFailure(frame.input);
            return frame.input;
        } finally {
            // While the block is suspended the lock stays held.
            if (!suspended && Boolean.TRUE.equals(frame.value)) {
                frame.lock.mutex.unlock(null);
            }
        }
    }
}
