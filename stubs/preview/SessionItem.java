// Stands in for a CameraX pending snapshot of a surface processor.
package preview;

public class SessionItem {
}
