// Stands in for Compose's modifier chain (shrunk name).
package s;

public class n1 {
}
