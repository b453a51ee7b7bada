// Stands in for a CameraX dual processor node: its processor and the primary and secondary requests.
package processing;

public class DualProcessorNode {
    public Object processor;
    public Object primaryRequest;
    public Object secondaryRequest;
}
