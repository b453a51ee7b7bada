// Stand-in for camera-pipe's metadata key of a camera: a named entry.
package prefs;

public final class CameraId {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
