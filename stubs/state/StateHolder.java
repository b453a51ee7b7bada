// Stands in for the CameraX state holder that MultiHolder kind 27 keeps.
package state;

public class StateHolder {
}
