// Stands in for a CameraX listener owner bound to a state controller.
package app.capture;

import app.control.Controller;

public class ListenerHolder {
    public Controller controller;
}
