// Stand-in for camera-pipe's metadata key of a camera: a named entry.
package prefs;

public final class CameraId {
    public final String name;

    public CameraId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
