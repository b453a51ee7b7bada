// Stands in for Compose's lazy-layout item key (shrunk name).
package t;

public class e1_2 {
}
