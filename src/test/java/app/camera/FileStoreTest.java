/*
 * Tests a file-backed byte store. ActiveFileRegistry hands out one FileHandle per file.
 * FileOperations loads and writes bytes through that handle. DataStoreUpdater runs a function over
 * the current bytes and writes the result back, serialised by the reader lock. Suspend functions
 * are called directly from Java with a Done continuation. A call that completes at once returns
 * its value. A call that suspends returns COROUTINE_SUSPENDED and later delivers its result
 * through resumeWith.
 */
package app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The store file opened through ActiveFileRegistry, written, loaded, updated.
public class FileStoreTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    // A caller's continuation: keeps what the suspending call resumes it with.
    static final class Done implements Continuation {
        /**
         * Starts as the suspended marker, so a test can tell whether resumeWith has run yet.
         */
        Object value = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            value = result;
        }
    }

    @Test
    public void writtenDataIsLoadedBackAndUpdated() throws Exception {
        ActiveFileRegistry registry = new ActiveFileRegistry(new StoreOwner(new File(dir.getRoot(), "store.pb"), 0));
        FileHandle handle = registry.open();
        try {
            FileOperations store = new FileOperations(handle);
            // Nothing has been written yet, so load gives null.
            assertNull(store.load(null, new Done()));
            assertEquals(Unit.INSTANCE, store.write(new byte[] {1, 2}, new Done()));
            assertArrayEquals(new byte[] {1, 2}, (byte[]) store.load(null, new Done()));

            // The update keeps the first byte and replaces the second with 9, turning {1, 2} into
            // {1, 9}.
            DataStoreUpdater updater = new DataStoreUpdater(store, data -> new byte[] {((byte[]) data)[0], 9});
            assertArrayEquals(new byte[] {1, 9}, (byte[]) updater.update(new Done()));
            assertArrayEquals(new byte[] {1, 9}, (byte[]) store.load(null, new Done()));
            // After an update, the updater's state is a StoreReady holding the bytes just written.
            assertArrayEquals(new byte[] {1, 9}, (byte[]) ((StoreReady) updater.state).value);
            // After two writes the folder holds only store.pb.
            assertArrayEquals(new String[] {"store.pb"}, dir.getRoot().list());
        } finally {
            registry.release(handle);
        }
    }

    @Test
    public void readsHoldTheFreeLockAndUpdatesWaitForIt() throws Exception {
        FileHandle handle = new FileHandle(new File(dir.getRoot(), "s"));
        FileOperations store = new FileOperations(handle);
        Object[] seen = new Object[2];
        // The block records the flag it is handed and whether the reader mutex is held while it
        // runs.
        Function2 block = (locked, c) -> {
            seen[0] = locked;
            seen[1] = store.reader.lock.mutex.isLocked();
            return "read";
        };
        assertEquals("read", store.reader.read(block, new Done()));
        // With the mutex free, the read takes it (true) and it is held during the block (true).
        assertArrayEquals(new Object[] {true, true}, seen);
        // The read releases the mutex once the block returns.
        assertFalse(store.reader.lock.mutex.isLocked());

        // Held elsewhere: the read goes on without it and leaves it held; an update's write waits.
        assertTrue(store.reader.lock.mutex.tryLock(null));
        assertEquals("read", store.reader.read(block, new Done()));
        // The block is told it got no lock (false), yet the mutex stays held by the test.
        assertArrayEquals(new Object[] {false, true}, seen);
        Done written = new Done();
        DataStoreUpdater updater = new DataStoreUpdater(store, data -> new byte[] {7});
        // The update's write cannot take the held lock, so the call suspends and no file exists
        // yet.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), updater.update(written));
        assertFalse(handle.file.exists());
        // Unlocking lets the waiting write proceed. By the next assertion the continuation holds
        // the written bytes.
        store.reader.lock.mutex.unlock(null);
        assertArrayEquals(new byte[] {7}, (byte[]) written.value);
        // The updater's own mutex is released once the update finishes.
        assertFalse(updater.updates.isLocked());
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(handle.file.toPath()));
        assertEquals(1, dir.getRoot().list().length);
        assertFalse(store.reader.lock.mutex.isLocked());
    }

    @Test
    public void aFileIsActiveOnceAndClosedHandlesRefuseWork() throws Exception {
        File file = new File(dir.getRoot(), "a");
        ActiveFileRegistry first = new ActiveFileRegistry(new StoreOwner(file, 0));
        // Once the directory x exists, which happens before any open, this path names the same
        // file as a. Opening it while first holds a therefore throws IllegalStateException.
        ActiveFileRegistry sameFile = new ActiveFileRegistry(new StoreOwner(new File(dir.getRoot(), "x/../a"), 0));
        ActiveFileRegistry other = new ActiveFileRegistry(new StoreOwner(new File(dir.getRoot(), "b"), 0));
        new File(dir.getRoot(), "x").mkdir();
        FileHandle handle = first.open();
        FileHandle otherHandle = other.open();
        try {
            sameFile.open();
            fail("the same file opened twice");
        } catch (IllegalStateException expected) {
        }
        first.release(handle);
        other.release(otherHandle);
        // Releasing a handle marks it closed.
        assertTrue(handle.closed.get());
        // After release, the same file can be opened again under the other spelling of its path.
        sameFile.release(sameFile.open());

        // Work through a closed handle throws IllegalStateException. Nothing was ever written, so
        // a never exists.
        FileOperations closed = new FileOperations(handle);
        for (Runnable work : new Runnable[] {() -> closed.load(null, new Done()),
                () -> closed.write(new byte[1], new Done())}) {
            try {
                work.run();
                fail("a closed handle worked");
            } catch (IllegalStateException expected) {
            }
        }
        assertFalse(file.exists());
    }
}
