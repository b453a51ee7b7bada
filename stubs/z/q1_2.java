// Stands in for a CameraX output request; a is the tag of the output it was released from (-1: not yet).
package z;

public class q1_2 {
    public volatile int a = -1;
}
