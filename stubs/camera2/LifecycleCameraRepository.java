// Stands in for CameraX's lifecycle camera repository: cameras by key, notified on unbind.
package camera2;

import java.util.HashSet;

public class LifecycleCameraRepository {
    // core.CameraImpl while a camera is attached
    public Object camera;
    // state.UseCaseRegistry
    public Object registry = new state.UseCaseRegistry();
    // HashSet of state.EntryKey to notify; null means all
    public HashSet keys;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
