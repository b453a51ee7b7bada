// Stands in for CameraX's processor node output map.
package e0;

public class q_2 extends collection.CursorIconMap {
}
