// Stands in for the CameraX session owner whose creation state starts PENDING.
package t;

public class h3_2 {
}
