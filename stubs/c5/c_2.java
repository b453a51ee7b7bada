// Stands in for the unchecked wrapper CameraX throws for an interrupted wait.
package c5;

public class c_2 extends RuntimeException {
    public c_2(Throwable cause) {
        super(cause);
    }
}
