// Stands in for Compose's modifier chain.
package compose;

public class Modifier {
}
