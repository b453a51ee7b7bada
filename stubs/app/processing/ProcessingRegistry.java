// Stands in for CameraX's registry of requests in progress.
package app.processing;

import java.util.HashSet;
import java.util.Set;

public class ProcessingRegistry {
    public final Set<ProcessingState> states = new HashSet<>();
}
