// Stands in for a CameraX mutable reference holder.
package holders;

public class ValueHolder {
    public volatile Object value;
}
