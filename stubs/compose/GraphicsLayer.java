// Stands in for Compose's graphics layer.
package compose;

public class GraphicsLayer {
}
