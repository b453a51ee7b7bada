// Stands in for CameraX's DynamicRange: encoding and bit depth.
package z;

public class c0_2 {
    public final int a;
    public final int b;

    public c0_2(int encoding, int bitDepth) {
        this.a = encoding;
        this.b = bitDepth;
    }
}
