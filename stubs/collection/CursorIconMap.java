// Stands in for CameraX's processor output map (output config -> surface edge).
package collection;

import java.util.HashMap;

public class CursorIconMap extends HashMap<Object, Object> {
}
