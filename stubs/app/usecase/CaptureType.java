// Stands in for CameraX's UseCaseConfigFactory.CaptureType.
package app.usecase;

public enum CaptureType {
    IMAGE_CAPTURE,
    PREVIEW,
    IMAGE_ANALYSIS,
    VIDEO_CAPTURE,
    STREAM_SHARING,
    METERING_REPEATING
}
