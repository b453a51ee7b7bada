/*
 * ofRaw scans every MixedContentMode in declaration order and returns the first one whose value
 * equals raw.
 */
package app.dispatch;

// Maps a wire value to its MixedContentMode.
public final class MixedContentPolicy {

    // An unknown value gives null.
    public MixedContentMode ofRaw(int raw) {
        for (MixedContentMode mode : MixedContentMode.values()) {
            if (mode.value == raw) {
                return mode;
            }
        }
        return null;
    }
}
