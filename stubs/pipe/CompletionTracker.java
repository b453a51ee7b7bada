// Stand-in for camera-pipe's capture completion listener: counts the captures it was told completed.
package pipe;

public final class CompletionTracker {
}
