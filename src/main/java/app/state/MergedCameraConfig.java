/*
 * Holds one CameraMetadata and one Options under two final references, so the same object can be
 * passed wherever a Scope or a CameraConfig is expected.
 */
package app.state;

import app.compat.Options;

import app.pipe.CameraMetadata;

import app.registry.Scope;

import camera.CameraConfig;

// A camera's metadata merged with its options: the value a LazyHolder builds on first use.
public final class MergedCameraConfig implements Scope, CameraConfig {
    public final CameraMetadata metadata;
    public final Options options;

    public MergedCameraConfig(CameraMetadata metadata, Options options) {
        this.metadata = metadata;
        this.options = options;
    }
}
