// Stands in for the audio device's supported capture sample rates: the standard PCM rates.
package sources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AudioSources {
    public static final List<Integer> SUPPORTED = new ArrayList<>(Arrays.asList(8000, 11025, 16000, 22050, 44100, 48000));
}
