// Stands in for a CameraX registration made by a camera provider.
package core;

public class ProviderRegistration {
    public final Object provider;

    public ProviderRegistration(Object provider) {
        this.provider = provider;
    }
}
