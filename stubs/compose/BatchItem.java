// Stands in for Compose's batched channel item.
package compose;

public class BatchItem {
}
