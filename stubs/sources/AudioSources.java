// Stands in for CameraX's AudioSource sample rate list: the rates an audio source can capture at.
package sources;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AudioSources {
    public static final List<Integer> SUPPORTED =
            Collections.unmodifiableList(Arrays.asList(48000, 44100, 22050, 11025, 8000, 4800));
}
