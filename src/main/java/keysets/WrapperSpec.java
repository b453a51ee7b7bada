/*
 * The contract for turning a MultiHolder of primitives into one wrapped Object. inputClass names
 * the class of primitive expected, and wrap fails with GeneralSecurityException.
 */
package keysets;

import app.util.MultiHolder;

import java.security.GeneralSecurityException;

// Turns a primitive set (MultiHolder kind 11) into one primitive of the wrapped class.
public interface WrapperSpec {
    // The class of the primitives the set must hold.
    Class inputClass();

    /**
     * Gets the whole holder at once and returns a single Object, or throws instead of returning
     * null.
     */
    Object wrap(MultiHolder primitives) throws GeneralSecurityException;
}
