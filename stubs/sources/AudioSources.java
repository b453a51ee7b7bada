// Stands in for the audio device's supported capture sample rates, filled by whoever plays the device.
package sources;

import java.util.ArrayList;
import java.util.List;

public final class AudioSources {
    public static final List<Integer> SUPPORTED = new ArrayList<>();
}
