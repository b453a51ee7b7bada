// Stands in for CameraX's Preview.SurfaceProvider: told of each surface request.
package core;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
