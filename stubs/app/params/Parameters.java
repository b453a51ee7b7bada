// Stands in for the stored parameters of a CameraX config factory: source and options.
package app.params;

public class Parameters {
    public final Object source;
    public final Object options;

    public Parameters(Object source, Object options) {
        this.source = source;
        this.options = options;
    }
}
