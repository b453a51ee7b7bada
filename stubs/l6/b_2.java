// Stands in for the plain object CameraX callbacks get as target when they need none.
package l6;

public class b_2 {
}
