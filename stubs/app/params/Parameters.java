// Stands in for the stored parameters of a CameraX config factory: source and options.
package app.params;

public class Parameters {
    public Object source;
    public Object options;
}
