// Stands in for CameraX's dual-input OpenGlRenderer: the single-input renderer with the two input textures.
package recording;

import preview.OpenGlRenderer;

public class DualOpenGlRenderer extends OpenGlRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;
}
