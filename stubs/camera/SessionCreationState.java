// Stands in for the creation state of a CameraX extension session.
package camera;

public enum SessionCreationState {
    PENDING,
    CREATING,
    CREATED
}
