// Stands in for Compose's lazy-layout state.
package compose;

public class LazyLayoutState {
}
