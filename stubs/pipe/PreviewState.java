// Stand-in for camera-pipe integration's preview state holder.
package pipe;

public final class PreviewState {
}
