// Stands in for CameraX's dual-input OpenGlRenderer: the single-input renderer with the two input textures.
package recording;

import preview.PreviewConfig;

public class RecorderConfig extends PreviewConfig {
    public int primaryTextureId;
    public int secondaryTextureId;
}
