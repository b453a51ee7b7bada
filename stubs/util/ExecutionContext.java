// Stands in for CameraX's GL-thread executor of a surface processor.
package util;

import java.util.concurrent.Executor;

public interface ExecutionContext extends Executor {
}
