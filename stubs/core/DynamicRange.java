// Stands in for CameraX's DynamicRange (encoding and bit depth are not read here).
package core;

public class DynamicRange {
}
