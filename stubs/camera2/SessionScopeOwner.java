// Stands in for a CameraX camera-pipe capture session that owns a coroutine scope.
package camera2;

import kotlinx.coroutines.CoroutineScope;

public class SessionScopeOwner {
    public CoroutineScope scope;
}
