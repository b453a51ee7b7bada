/*
 * A two-argument function whose action is picked by kind. Every kind but 0 takes an accumulated
 * value and a coroutine context element, the shape of a fold step, and returns the new accumulated
 * value. Kind 0 instead fails an update scope's pending completion with the given cause.
 */
package app.camera;

import app.dispatch.ErrorLog;
import kotlin.coroutines.ContinuationInterceptor;
import snapshots.Snapshot;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import context.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class BinaryOpFunction implements Function2 {
    public final int kind;

    public BinaryOpFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                final UpdateScope updateScope = (UpdateScope) obj;
                Throwable cause = (Throwable) obj2;
                // A null cause still fails the completion, using a cancellation exception whose
                // message says the scope was cancelled.
                if (cause == null) {
                    cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                Objects.requireNonNull(updateScope);
                updateScope.completion.completeExceptionally(cause);
                return Unit.INSTANCE;
            case 1:
                Boolean bool = (Boolean) obj;
                CoroutineContext.Element contextElement = (CoroutineContext.Element) obj2;
                return bool;
            case 2:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 3:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 4:
                int count = (Integer) obj;
                CoroutineContext.Element contextElement2 = (CoroutineContext.Element) obj2;
                // Counts elements and ignores their contents: folding three elements from 0 yields
                // 3.
                return Integer.valueOf(count + 1);
            case 5:
                CoroutineContext.Element contextElement3 = (CoroutineContext.Element) obj2;
                return obj;
            case 6:
                if (obj == null) {
                    CoroutineContext.Element contextElement4 = (CoroutineContext.Element) obj2;
                } else {
                    // A non-null accumulator is reported through ErrorLog, but the step always
                    // returns null, so a fold started from a non-null value reports only once, at
                    // the first element.
                    ErrorLog.report();
                }
                return null;
            case 7:
                Snapshot snapshot = (Snapshot) obj;
                CoroutineContext.Element contextElement5 = (CoroutineContext.Element) obj2;
                return snapshot;
            case 8:
                String str = (String) obj;
                CoroutineContext.Element contextElement6 = (CoroutineContext.Element) obj2;
                // Joins element texts with commas: starting from an empty string, elements A then
                // B give "A", then "A, B".
                if (str.length() != 0) {
                    return str + ", " + contextElement6;
                }
                return contextElement6.toString();
            default:
                CoroutineContext accumulated = (CoroutineContext) obj;
                CoroutineContext.Element contextElement7 = (CoroutineContext.Element) obj2;
                // Merges one element into a context; any element with the same key is dropped
                // first, so the new one replaces it.
                CoroutineContext rest = accumulated.minusKey(contextElement7.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // If nothing else remains, the result is the element alone, with no combined
                // wrapper.
                if (rest == emptyContext) {
                    return contextElement7;
                }
                ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                // When an interceptor remains, it is kept as the outer wrapper, ahead of the new
                // element and the rest.
                ContinuationInterceptor interceptor = rest.get(key);
                if (interceptor == null) {
                    return new CombinedContext(contextElement7, rest);
                }
                CoroutineContext restWithoutInterceptor = rest.minusKey(key);
                return restWithoutInterceptor == emptyContext ? new CombinedContext(interceptor, contextElement7) : new CombinedContext(interceptor, new CombinedContext(contextElement7, restWithoutInterceptor));
        }
    }
}
