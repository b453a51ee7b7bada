/*
 * Unchecked error from Repository lookups; its message includes the id.
 */
package repository;

// No document or page is registered under the id.
public final class ItemNotFoundException extends RuntimeException {
    public ItemNotFoundException(String id) {
        super("Item not found: " + id);
    }
}
