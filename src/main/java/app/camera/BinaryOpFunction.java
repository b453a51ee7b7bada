package app.camera;

import app.dispatch.ErrorLog;
import jobs.JobElement;
import snapshots.Snapshot;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import context.CombinedContext;
import context.ContextElement;
import context.ContextKey;
import context.CoroutineContext;
import context.EmptyContext;
import functions.Function2;

/**
 * The constructor's kind selects the branch, and any kind outside 0 to 8 takes the default branch.
 * Each branch casts its arguments, so a mismatched kind fails with ClassCastException.
 */
public final class BinaryOpFunction implements Function2 {
    public final int kind;

    public BinaryOpFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                final UpdateScope updateScope = (UpdateScope) obj;
                Throwable th = (Throwable) obj2;
                // A null cause is replaced so completeExceptionally always receives a non-null
                // throwable.
                if (th == null) {
                    th = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                Objects.requireNonNull(updateScope);
                updateScope.completion.completeExceptionally(th);
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                ContextElement contextElement = (ContextElement) obj2;
                return bool;
            case 2:
                return ((CoroutineContext) obj).plus((ContextElement) obj2);
            case 3:
                return ((CoroutineContext) obj).plus((ContextElement) obj2);
            case 4:
                int iIntValue = (Integer) obj;
                ContextElement contextElement2 = (ContextElement) obj2;
                // Each call adds one to the running count and ignores the element, so folding
                // three elements from 0 gives 3.
                return Integer.valueOf(iIntValue + 1);
            case 5:
                ContextElement contextElement3 = (ContextElement) obj2;
                return obj;
            case 6:
                if (obj == null) {
                    ContextElement contextElement4 = (ContextElement) obj2;
                } else {
                    ErrorLog.report();
                }
                return null;
            case 7:
                Snapshot snapshot = (Snapshot) obj;
                ContextElement contextElement5 = (ContextElement) obj2;
                return snapshot;
            case 8:
                String str = (String) obj;
                ContextElement contextElement6 = (ContextElement) obj2;
                // An empty accumulator yields the element alone, so no leading separator appears:
                // "" then a gives "a", then b gives "a, b".
                if (str.length() != 0) {
                    return str + ", " + contextElement6;
                }
                return contextElement6.toString();
            default:
                CoroutineContext coroutineContext = (CoroutineContext) obj;
                ContextElement contextElement7 = (ContextElement) obj2;
                // Any element with the same key is dropped first, so the new element replaces it
                // rather than appearing twice.
                CoroutineContext coroutineContextH = coroutineContext.minusKey(contextElement7.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (coroutineContextH == emptyContext) {
                    return contextElement7;
                }
                ContextKey key = ContextKey.INSTANCE;
                // When a JobElement remains, it is kept as the outer wrapper, ahead of the new
                // element and the rest.
                JobElement jobElement = (JobElement) coroutineContextH.get(key);
                if (jobElement == null) {
                    return new CombinedContext(contextElement7, coroutineContextH);
                }
                CoroutineContext coroutineContextH2 = coroutineContextH.minusKey(key);
                return coroutineContextH2 == emptyContext ? new CombinedContext(jobElement, contextElement7) : new CombinedContext(jobElement, new CombinedContext(contextElement7, coroutineContextH2));
        }
    }
}
