// Stands in for CameraX's AudioProfileProxy: the audio part of a device encoder profile.
package camera;

public class AudioProfileInfo {
    public final int sampleRate;
    public final int channelCount;

    public AudioProfileInfo(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
