// Stand-in for camera-pipe's DoNotDisturbException: camera access refused while Do Not Disturb is on.
package app.pipe;

public class DoNotDisturbException extends RuntimeException {
    public DoNotDisturbException(String message) {
        super(message);
    }
}
