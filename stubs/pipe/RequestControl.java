// Stand-in for camera-pipe integration's UseCaseCameraRequestControl: the parameters of the repeating request.
package pipe;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

public class RequestControl {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public final Map<Object, RequestPriority> priorities = new LinkedHashMap<>();

    public Deferred setParameters(Map<?, ?> values, RequestPriority priority) {
        synchronized (parameters) {
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                parameters.put(entry.getKey(), entry.getValue());
                priorities.put(entry.getKey(), priority);
            }
        }
        // Already complete when returned, while camera-pipe's control completes it once the camera
        // takes the new request.
        return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
    }

    public Deferred removeParameters(Set<?> keys) {
        synchronized (parameters) {
            parameters.keySet().removeAll(keys);
            priorities.keySet().removeAll(keys);
        }
        return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
    }
}
