// Stands in for CameraX's dual processor node output map.
package collection;

public class DualProcessorOutputMap extends ProcessorOutputMap {
}
