// Stands in for CameraX's stabilization mode of a camera session.
package app.stabilization;

public enum StabilizationMode {
    UNSPECIFIED,
    OFF,
    PREVIEW,
    ON
}
