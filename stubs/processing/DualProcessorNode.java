// Stands in for a CameraX processor node: its processor (e_3) and the primary (b) and secondary (c) requests.
package processing;

public class DualProcessorNode {
    public Object e_3;
    public Object b;
    public Object c;
}
