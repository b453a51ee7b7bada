// Stands in for CameraX's processor output map (output config -> surface edge).
package collection;

import java.util.HashMap;

public class ProcessorOutputMap extends HashMap<Object, Object> {
}
