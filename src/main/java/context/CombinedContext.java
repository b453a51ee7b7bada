/*
 * Stores a coroutine context as a chain of one element in front of the rest. get searches front to
 * back, fold works back to front, and minusKey rebuilds only the links in front of the removed
 * key, returning this when the key is absent and a bare element when only one is left.
 */
package context;

import app.camera.BinaryOpFunction;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

// A coroutine context: one element ahead of the rest, in the order BinaryOpFunction's plus builds.
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext.Element element;
    public final CoroutineContext rest;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext rest) {
        this.element = element;
        this.rest = rest;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        E found = element.get(key);
        return found != null ? found : rest.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // The rest is folded first, so element is the last one operation receives.
        return operation.invoke(rest.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, new BinaryOpFunction(9));
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        if (element.get(key) != null) {
            return rest;
        }
        CoroutineContext newRest = rest.minusKey(key);
        if (newRest == rest) {
            return this;
        }
        // Example: with element A and rest B, removing B's key returns A itself, not a one-link
        // chain.
        return newRest == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(element, newRest);
    }
}
