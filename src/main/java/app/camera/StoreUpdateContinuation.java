/*
 * A continuation for DataStoreUpdater.update. When resumed, it keeps the value in result, sets the
 * sign bit of label and calls update again with itself as the continuation.
 */
package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DataStoreUpdater owner;

    public StoreUpdateContinuation(DataStoreUpdater dataStoreUpdater, Continuation completion) {
        super(completion);
        this.owner = dataStoreUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(this);
    }
}
