// Stands in for CameraX's task dispatcher: an executor that the wrapped tasks run on.
package work;

import java.util.concurrent.Executor;

public interface Dispatcher extends Executor {
}
