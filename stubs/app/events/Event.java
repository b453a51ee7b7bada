// Stands in for a CameraX state event handed to observers.
package app.events;

public class Event {
}
