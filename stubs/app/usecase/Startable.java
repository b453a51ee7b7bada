// Stands in for a CameraX step that can be started and, after a later failure, aborted.
package app.usecase;

public interface Startable {
    void start() throws StartException;

    void abort();
}
