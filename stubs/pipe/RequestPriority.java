// Stand-in for camera-pipe integration's request option priority.
package pipe;

public enum RequestPriority {
    DEFAULT
}
