/*
 * A continuation that holds the saved progress of ReadOperation.read across suspensions, including
 * a file lock and a step function. Resuming stores the value in input, sets the sign bit of label
 * and calls read again with null and itself.
 */
package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ReadContinuation extends ContinuationImpl {
    public FileLock lock;
    public int label;
    public final ReadOperation owner;
    public Object result;
    public Function2 step;
    public Object state;
    public Object input;
    public Object value;

    public ReadContinuation(ReadOperation readOperation, Continuation completion) {
        super(completion);
        this.owner = readOperation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.read(null, this);
    }
}
