// Stands in for CameraX's encoded data frame.
package app.codec;

public class Frame {
}
