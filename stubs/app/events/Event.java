// Stands in for a CameraX state event handed to observers.
package app.events;

public class Event {
    public final Object value;

    public Event(Object value) {
        this.value = value;
    }
}
