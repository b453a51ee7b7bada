// Stands in for a CameraX registry node that items are added to and removed from.
package cameracore;

public class RegistryEntry extends RegistryBase {
}
