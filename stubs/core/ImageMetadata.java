// Stand-in for CameraX's ImageInfo: the metadata of one captured image.
package core;

public interface ImageMetadata {
}
