// Stands in for a CameraX registration token, matched by id.
package app.core;

public class Token {
    public String id;
}
