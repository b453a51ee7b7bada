// Stands in for Compose's lazy-layout item key.
package compose;

public class LazyItemKey {
}
