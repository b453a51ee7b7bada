// Stands in for CameraX's BufferProvider: where the audio source sends its audio.
package lifecycle;

public interface BufferProvider {
}
