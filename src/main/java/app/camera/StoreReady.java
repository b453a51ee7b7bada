/*
 * A StoreState subclass; value is null when the file was missing at load.
 */
package app.camera;

// The store's data as last loaded or written.
public final class StoreReady extends StoreState {
    public final Object value;

    public StoreReady(Object value) {
        this.value = value;
    }
}
