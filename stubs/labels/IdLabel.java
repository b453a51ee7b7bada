// Stand-in for camera-pipe integration's per-camera label (its camera id and kind are not read here).
package labels;

public final class IdLabel {
    public IdLabel(String id, int kind) {
    }
}
