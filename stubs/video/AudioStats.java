// Stands in for CameraX's recording audio statistics: the last audio amplitude.
package video;

public class AudioStats {
    public double amplitude;
}
