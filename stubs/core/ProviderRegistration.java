// Stands in for a CameraX registration made by a camera provider (a is the provider).
package core;

public class ProviderRegistration {
    public final Object a;

    public ProviderRegistration(Object a) {
        this.a = a;
    }
}
