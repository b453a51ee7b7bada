// Stands in for CameraX's AudioConfigUtil sample rate resolution.
package tools;

import android.util.Rational;

import audio.RatePair;
import sources.AudioSources;

public final class AudioConfigUtil {

    // The capture rate is the target rate if the source supports it, else the nearest supported
    // one; the stand-in source supports a rate for any channel count. A capture-to-encode ratio
    // scales the target up and the encode rate back down; without one both rates are equal.
    public static RatePair resolveSampleRates(int encodeRate, int channelCount, Rational captureToEncodeRatio) {
        int target = captureToEncodeRatio == null ? encodeRate : (int) (encodeRate * captureToEncodeRatio.doubleValue());
        int captureRate = target;
        if (!AudioSources.SUPPORTED.contains(target)) {
            captureRate = AudioSources.SUPPORTED.get(0);
            for (int rate : AudioSources.SUPPORTED) {
                if (Math.abs(rate - target) < Math.abs(captureRate - target)) {
                    captureRate = rate;
                }
            }
        }
        int resolvedEncodeRate = captureToEncodeRatio == null ? captureRate : (int) (captureRate / captureToEncodeRatio.doubleValue());
        return new RatePair(captureRate, resolvedEncodeRate);
    }
}
