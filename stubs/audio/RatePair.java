// Stands in for CameraX's capture/encode sample rate pair.
package audio;

public final class RatePair {
    public final int captureRate;
    public final int encodeRate;

    public RatePair(int captureRate, int encodeRate) {
        this.captureRate = captureRate;
        this.encodeRate = encodeRate;
    }
}
