// Stands in for Compose's batched channel item (shrunk name).
package w;

public class p_2 {
}
