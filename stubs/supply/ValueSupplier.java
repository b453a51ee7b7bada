// Stands in for AndroidX core's Supplier: gives a value on request.
package supply;

public interface ValueSupplier {
    Object get();
}
