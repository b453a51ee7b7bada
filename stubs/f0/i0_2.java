// Stands in for a CameraX registration made by a camera provider (a is the provider).
package f0;

public class i0_2 {
    public final Object a;

    public i0_2(Object a) {
        this.a = a;
    }
}
