// Stands in for CameraX's UseCaseConfigFactory.CaptureType.
package app.usecase;

public enum CaptureType {
    PREVIEW,
    VIDEO_CAPTURE
}
