// Stands in for CameraX's AudioSpec, the requested audio settings; the audio profile resolver only requires one.
package video;

public class AudioSpecHolder {
}
