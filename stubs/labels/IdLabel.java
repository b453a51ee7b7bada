// Stand-in for camera-pipe integration's per-camera label (camera id and a kind).
package labels;

public final class IdLabel {
    public final String id;
    public final int kind;

    public IdLabel(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }
}
