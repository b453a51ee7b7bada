// Stand-in for camera-pipe's config option holder: the value it carries.
package config;

public final class CameraConfig {
    public Object value;
}
