// Stands in for a CameraX camera-pipe watcher handle that can be disposed.
package app.coroutines;

public interface Disposable {
}
