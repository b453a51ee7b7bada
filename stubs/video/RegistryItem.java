// Stands in for a CameraX item registered with a RegistryEntry.
package video;

public class RegistryItem {
}
