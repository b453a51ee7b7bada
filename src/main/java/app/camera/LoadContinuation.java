/*
 * A continuation that holds the saved progress of FileOperations.load between suspensions. On
 * resumption it stores the value in input, sets the sign bit of label and calls load again with
 * itself.
 */
package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public final FileOperations owner;
    public Object result;
    public Transaction step;
    public Object state;
    public Object input;

    public LoadContinuation(FileOperations fileOperations, Continuation completion) {
        super(completion);
        this.owner = fileOperations;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
