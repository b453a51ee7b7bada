// Stands in for a CameraX consumer that attaches what it is given.
package cameracore;

public interface Acceptor {
    void attach(Object target);
}
