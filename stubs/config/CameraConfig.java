// Stand-in for camera-pipe's config option holder: the value it carries.
package config;

public final class CameraConfig {
    public final Object value;

    public CameraConfig(Object value) {
        this.value = value;
    }
}
