// Stand-in for CameraX's capture request: its target surfaces and parameters.
package camera;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptureRequestConfig {
    public final List<Object> targets = new ArrayList<>();
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
}
