// Stand-in for camera-pipe's suspend block that submits a built capture sequence; kind 11 answers whether it was submitted.
package adapters;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import pipe.CaptureOutcome;

public final class SuspendTask implements Function2<Object, Continuation<? super Object>, Object> {
    public final CaptureOutcome outcome;

    public SuspendTask(Object owner, CaptureOutcome outcome, Object extra, int kind) {
        this.outcome = outcome;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        // No sequence was built, so nothing is submitted.
        if (outcome == null) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
