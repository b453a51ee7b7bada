// Stands in for the creation state of a CameraX extension session.
package t;

public enum j3_2 {
    PENDING,
    CREATING,
    CREATED
}
