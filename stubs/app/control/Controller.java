// Stands in for CameraX's camera-state listener registry: entries keyed by token, under a lock.
package app.control;

import app.core.Token;

import java.util.HashMap;

public class Controller {
    public final Object lock = new Object();
    public final HashMap<Token, Object> entries = new HashMap<>();
}
