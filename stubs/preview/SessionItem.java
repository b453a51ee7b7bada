// Stands in for a CameraX pending snapshot of a surface processor.
package preview;

public class SessionItem {
    public final int jpegQuality;
    public final int rotationDegrees;

    public SessionItem(int jpegQuality, int rotationDegrees) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }
}
