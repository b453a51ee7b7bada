// Stands in for a CameraX camera-pipe object that owns a coroutine scope.
package camera2;

import kotlinx.coroutines.CoroutineScope;

public class ScopeOwner {
    public CoroutineScope scope;
}
