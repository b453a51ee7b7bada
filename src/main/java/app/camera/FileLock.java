/*
 * Wraps one Mutex created unlocked; ReadOperation only tries it, while FileOperations.write waits
 * on it.
 */
package app.camera;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

// The lock of one store file: readers take it only if it is free, writers wait for it.
public final class FileLock {
    public final Mutex mutex = MutexKt.Mutex(false);
}
