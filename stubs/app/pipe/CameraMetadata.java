// Stand-in for CameraX camera-pipe's CameraMetadata: the metadata of one camera device.
package app.pipe;

public interface CameraMetadata {
}
