/*
 * Static helpers over java.nio.file and ProcessBuilder: UTF-8 buffered writers, temp files named
 * with apache-tika- prefixes, forcible process termination, inherited child stderr, and copying
 * Tika streams to paths. The option-reference methods at the end serve the static block in
 * FileOpenOptions.
 */
package app.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;

import org.apache.tika.io.BoundedInputStream;
import org.apache.tika.io.TikaInputStream;

public abstract class FileOps {
    public static BufferedWriter newBufferedWriter(Path path, OpenOption[] options) throws IOException {
        // With an empty options array, Files opens with CREATE, TRUNCATE_EXISTING and WRITE, so
        // any existing content is replaced.
        return Files.newBufferedWriter(path, StandardCharsets.UTF_8, options);
    }

    public static Path createTempFile(String suffix, FileAttribute<?>[] attributes) throws IOException {
        // Created in the default temp directory, where a null suffix gives ".tmp"; the caller owns
        // deleting the file.
        return Files.createTempFile("apache-tika-", suffix, attributes);
    }

    public static Path createTempFileIn(Path path, String suffix, FileAttribute<?>[] attributes) throws IOException {
        // Same naming as above, but inside the given directory, which must already exist.
        return Files.createTempFile(path, "apache-tika-", suffix, attributes);
    }

    public static Path createTempForkJar(FileAttribute<?>[] attributes) throws IOException {
        return Files.createTempFile("apache-tika-fork-", ".jar", attributes);
    }

    public static void destroyProcess(Process process) {
        // Returns without waiting; call waitFor on the process if its exit must be seen.
        process.destroyForcibly();
    }

    public static void redirectErrorToInherit(ProcessBuilder processBuilder) {
        // Child error output goes straight to this process's stderr, so no pipe has to be drained.
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
    }

    public static void copyBoundedStream(BoundedInputStream boundedInputStream, Path path, CopyOption[] options) throws IOException {
        // Without REPLACE_EXISTING this fails if the target exists, and it reads until the stream
        // ends, so the bounded stream caps the bytes written.
        Files.copy(boundedInputStream, path, options);
    }

    public static void copyTikaStream(TikaInputStream tikaInputStream, Path path, CopyOption[] options) throws IOException {
        Files.copy(tikaInputStream, path, options);
    }

    // The reference methods below only touch an option constant and have no other effect.
    public static void referenceTruncateExistingOption() {
        StandardOpenOption.TRUNCATE_EXISTING.getClass();
    }

    public static void referenceAppendOption() {
        StandardOpenOption.APPEND.getClass();
    }

    public static void referenceCreateOption() {
        StandardOpenOption.CREATE.getClass();
    }

    public static void referenceNoFollowLinksOption() {
        LinkOption.NOFOLLOW_LINKS.getClass();
    }
}
