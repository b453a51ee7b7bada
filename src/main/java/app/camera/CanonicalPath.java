/*
 * Equality and hashing both go by the path string alone, so instances work as HashMap or HashSet
 * keys; toString returns the bare path.
 */
package app.camera;

// The canonical path of a store file; equal paths name the same file.
public final class CanonicalPath {
    public final String path;

    public CanonicalPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CanonicalPath && path.equals(((CanonicalPath) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
