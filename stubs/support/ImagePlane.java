// Stands in for CameraX's ImageProxy.PlaneProxy: one plane of a camera image.
package support;

import java.nio.ByteBuffer;

public interface ImagePlane {
    ByteBuffer buffer();

    int rowStride();

    int pixelStride();
}
