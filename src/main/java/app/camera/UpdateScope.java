/*
 * Holds one CompletableDeferred fixed at construction; completing it is up to whoever holds the
 * scope.
 */
package app.camera;

import kotlinx.coroutines.CompletableDeferred;

// One pending update of a store; completion receives its result or failure.
public final class UpdateScope {
    public final CompletableDeferred completion;

    public UpdateScope(CompletableDeferred completion) {
        this.completion = completion;
    }
}
