// Stands in for Compose's graphics layer (shrunk name).
package w;

public class g0_2 {
}
