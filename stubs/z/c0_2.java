// Stands in for CameraX's DynamicRange (encoding and bit depth are not read here).
package z;

public class c0_2 {
}
