/*
 * A continuation that keeps the saved progress of FileOperations.write, a file handle and a
 * checked flag. Resuming stores the value in input, sets the sign bit of label and calls write
 * again.
 */
package app.camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WriteContinuation extends ContinuationImpl {
    public boolean checked;
    public FileHandle file;
    public int label;
    public final FileOperations owner;
    public Object input;

    public WriteContinuation(FileOperations fileOperations, Continuation completion) {
        super(completion);
        this.owner = fileOperations;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
