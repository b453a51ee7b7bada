// Stands in for CameraX's processor node output map.
package collection;

public class DualProcessorOutputMap extends ProcessorOutputMap {
}
