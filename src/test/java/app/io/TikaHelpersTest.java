/*
 * Exercises the FileOps helpers, which create temp files, copy bounded or Tika streams to paths
 * and open UTF-8 writers. It also covers the two MultiExecutor modes and MultiRunnable's stream
 * copies. Mode 0 runs a task on a new daemon thread named from the metadata's resource name, so
 * threadOf hands that thread back through a future. Mode 1 runs the task through an ExecutorHolder
 * whose running flag is set only while the task runs.
 */
package app.io;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileAttribute;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.tika.io.BoundedInputStream;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;
import org.apache.tika.parser.MultiExecutor;
import org.apache.tika.parser.external.MultiRunnable;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import executors.ExecutorHolder;

// FileOps temp files, copies and writer; the MultiExecutor modes; MultiRunnable's stream copies.
public class TikaHelpersTest {
    /**
     * An empty attribute array for the helpers that take FileAttribute varargs, so no file
     * attributes are requested.
     */
    private static final FileAttribute<?>[] NONE = new FileAttribute<?>[0];

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(UTF_8));
    }

    private static Thread threadOf(Metadata metadata) throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        // Mode 0 without an executor: the task completes the future with whichever thread ran it,
        // so the caller can inspect that thread's name and daemon flag.
        new MultiExecutor(metadata, 0).execute(() -> ran.complete(Thread.currentThread()));
        // The five-second bound makes a task that never runs fail the test instead of hanging it.
        return ran.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void job() throws Exception {
        Path dir = tmp.getRoot().toPath();
        // The file is created in the given directory with the apache-tika- prefix and the given
        // suffix, as the next two assertions check.
        Path text = FileOps.createTempFileIn(dir, ".txt", NONE);
        assertEquals(dir, text.getParent());
        assertTrue(text.getFileName().toString().matches("apache-tika-.*\\.txt"));
        // These two go to the shared temp directory: removed once checked.
        Path jar = FileOps.createTempForkJar(NONE), shared = FileOps.createTempFile(".x", NONE);
        Files.delete(jar);
        Files.delete(shared);
        assertTrue(jar.getFileName().toString().matches("apache-tika-fork-.*\\.jar"));
        assertEquals(Path.of(System.getProperty("java.io.tmpdir")), shared.getParent());

        Path copy = dir.resolve("copy");
        // The bounded stream stops after 3 bytes, so only "hel" of "hello" reaches the file: the
        // copy honours the bound, not the source length.
        FileOps.copyBoundedStream(new BoundedInputStream(3, bytes("hello")), copy, new CopyOption[0]);
        assertEquals("hel", Files.readString(copy));
        try (BufferedWriter writer = FileOps.newBufferedWriter(text, FileOpenOptions.defaultOptions)) {
            // These two characters take 2 and 3 bytes in UTF-8, so comparing raw bytes proves the
            // writer encodes UTF-8.
            writer.write("\u00e9\u20ac");
        }
        assertArrayEquals("\u00e9\u20ac".getBytes(UTF_8), Files.readAllBytes(text));

        Metadata metadata = new Metadata();
        metadata.set(TikaCoreProperties.RESOURCE_NAME_KEY, "doc.pdf");
        Thread thread = threadOf(metadata);
        // With a resource name, the thread name is "Apache Tika: " plus that name; without one it
        // is the bare prefix.
        assertEquals("Apache Tika: doc.pdf", thread.getName());
        assertTrue(thread.isDaemon());
        // Runnable::run executes the task on the calling thread, so the flag read inside the task
        // is seen before execute returns.
        ExecutorHolder holder = new ExecutorHolder(Runnable::run);
        // A one-slot array lets the lambda record the flag, since locals captured by a lambda must
        // be effectively final.
        Object[] flag = new Object[1];
        new MultiExecutor(holder, 1).execute(() -> flag[0] = holder.runningFlag.get());
        assertEquals(Boolean.TRUE, flag[0]);
        // After execute returns, the flag is cleared to null rather than set to false.
        assertNull(holder.runningFlag.get());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The two-stream form copies the input into the output when run, here synchronously on the
        // test thread.
        new MultiRunnable(bytes("data"), out).run();
        assertEquals("data", out.toString(UTF_8));
    }

    @Test
    public void copyAndWriterRules() throws Exception {
        Path target = tmp.newFile().toPath();
        // The copy replaces an existing target when told to; the writer's default options truncate.
        FileOps.copyTikaStream(TikaInputStream.get(bytes("new")), target, new CopyOption[]{StandardCopyOption.REPLACE_EXISTING});
        // The target already existed as an empty file, so reading "new" shows it was overwritten.
        assertEquals("new", Files.readString(target));
        try (BufferedWriter writer = FileOps.newBufferedWriter(target, FileOpenOptions.defaultOptions)) {
            writer.write("a");
        }
        // Writing one character over "new" leaves just "a", so defaultOptions truncates rather
        // than overwriting in place.
        assertEquals("a", Files.readString(target));
    }

    @Test
    public void executorAndCopyModes() throws Exception {
        // Without a resource name, the thread is named just "Apache Tika".
        assertEquals("Apache Tika", threadOf(new Metadata()).getName());
        // The running flag is cleared even when the task throws.
        ExecutorHolder holder = new ExecutorHolder(Runnable::run);
        // The exception thrown inside the task leaves execute with its own type, because the
        // holder runs the task on the calling thread.
        assertThrows(IllegalStateException.class, () -> new MultiExecutor(holder, 1).execute(() -> {
            throw new IllegalStateException();
        }));
        assertNull(holder.runningFlag.get());

        // Mode 0 copies into the process's input (cat echoes it).
        Process cat = new ProcessBuilder("cat").start();
        new MultiRunnable(cat, bytes("input"), 0).run();
        // Closing cat's input gives it end of file, so it exits and readAllBytes on its output
        // returns instead of blocking.
        cat.getOutputStream().close();
        assertEquals("input", new String(cat.getInputStream().readAllBytes(), UTF_8));
    }
}
