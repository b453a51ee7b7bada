/*
 * Packs one of several completion handlers into a Function1: the constructor stores two objects
 * and a kind, and invoke casts them, and its single argument, to the types that kind needs. The
 * handlers answer a JavaScript prompt, cancel a posted task, copy one deferred's outcome to
 * another deferred or to an observer, add an entry to a sink, build a configuration from a
 * parameter map, settle a group of deferreds, and drop a watcher from a registry. Most kinds
 * return Unit.INSTANCE, but kind 0 returns null and kind 5 returns the built configuration, or
 * null.
 */
package app.dispatch;

import android.webkit.JsPromptResult;

import app.android.HandlerHolder;
import app.capture.ConfigResult;
import app.capture.ObservableSource;
import app.core.UseCaseConfigFactory;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import app.coroutines.Disposable;
import app.extensions.Entry;
import app.extensions.ExtensionsHolder;
import kotlin.jvm.functions.Function1;
import app.futures.Observer;
import app.params.Parameters;
import app.state.Group;
import app.state.Registry;
import app.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;

// Callback whose behaviour is selected by kind.
public final class LambdaCallback implements Function1 {

    /**
     * Values 0 to 6 each have their own case; any other value runs the default, which removes a
     * disposable from a registry.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                {
                    WebChromeClientImpl chromeClient = (WebChromeClientImpl) this.first;
                    JsPromptResult result = (JsPromptResult) this.second;
                    AsyncResult asyncResult = (AsyncResult) p0;

                    // A non-null answer confirms the prompt with that text and a null answer
                    // cancels it; a failed answer is only logged, and the prompt is left
                    // unanswered.
                    if (asyncResult.failed) {
                        PdfxApiHandler handler = chromeClient.apiHolder.handler;
                        Throwable error = asyncResult.error;
                        Objects.requireNonNull(error);
                        handler.getClass();
                        PdfxApiHandler.logError(error);
                    } else if (asyncResult.value != null) {
                        result.confirm((String) asyncResult.value);
                    } else {
                        result.cancel();
                    }

                    return null;
                }
            case 1:
                {
                    HandlerHolder handlerHolder = (HandlerHolder) this.first;
                    Task task = (Task) this.second;
                    Throwable cause = (Throwable) p0;

                    // Kind 1 ignores the cause and removes the task from the handler's queue, so a
                    // task that has not run yet never runs.
                    handlerHolder.handler.removeCallbacks(task);

                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Deferred deferred = (Deferred) this.first;
                    CompletableDeferred completer = (CompletableDeferred) this.second;
                    Throwable cause = (Throwable) p0;

                    // These getClass calls throw NullPointerException early when either deferred
                    // is null.
                    deferred.getClass();
                    completer.getClass();

                    // A cancellation is passed on as a cancellation and any other error as
                    // exceptional completion; with no cause, getCompleted reads the value the
                    // source deferred already holds.
                    if (cause != null) {
                        if (cause instanceof CancellationException) {
                            completer.cancel((CancellationException) cause);
                        } else {
                            completer.completeExceptionally(cause);
                        }
                    } else {
                        completer.complete(deferred.getCompleted());
                    }

                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Observer observer = (Observer) this.first;
                    Deferred deferred = (Deferred) this.second;
                    Throwable throwable = (Throwable) p0;

                    // Kind 3 splits outcomes the same way for an observer: cancellation calls
                    // onCancel, other errors call onError, and success calls onValue.
                    if (throwable != null) {
                        if (throwable instanceof CancellationException) {
                            observer.onCancel();
                        } else {
                            observer.onError(throwable);
                        }
                    } else {
                        observer.onValue(deferred.getCompleted());
                    }

                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ExtensionsHolder extensionsHolder = (ExtensionsHolder) this.first;
                    Entry entry = (Entry) this.second;
                    Throwable cause = (Throwable) p0;

                    // Kind 4 adds the entry to the sink whatever the cause is, including null.
                    extensionsHolder.sink.add(entry);

                    return Unit.INSTANCE;
                }
            case 5:
                {
                    HashMap parameterMap = (HashMap) this.first;
                    ObservableSource observableSource = (ObservableSource) this.second;
                    UseCaseConfigFactory factory = (UseCaseConfigFactory) p0;

                    Objects.requireNonNull(factory);
                    // The factory itself is the map key; a missing entry reports an error and
                    // returns null instead of building a configuration.
                    Object found = parameterMap.get(factory);
                    ConfigResult config;
                    if (found != null) {
                        Parameters parameters = (Parameters) found;
                        config = factory.build(observableSource, parameters.source, parameters.options);
                        Objects.requireNonNull(config);
                    } else {
                        ErrorLog.error("Required value was null.");
                        config = null;
                    }

                    return config;
                }
            case 6:
                {
                    List members = (List) this.first;
                    Group group = (Group) this.second;
                    Throwable cause = (Throwable) p0;

                    // Every member deferred gets the same outcome: all fail with the cause, or all
                    // complete with Unit. Only after that are the members removed from the group
                    // under its lock.
                    if (cause != null) {
                        Iterator iterator = members.iterator();
                        while (iterator.hasNext()) {
                            CompletableDeferred completer = (CompletableDeferred) iterator.next();
                            completer.completeExceptionally(cause);
                        }
                    } else {
                        Iterator iterator = members.iterator();
                        while (iterator.hasNext()) {
                            CompletableDeferred completer = (CompletableDeferred) iterator.next();
                            completer.complete(Unit.INSTANCE);
                        }
                    }

                    synchronized (group.lock) {
                        group.members.removeAll(members);
                    }

                    return Unit.INSTANCE;
                }
            default:
                {
                    Registry registry = (Registry) this.first;
                    Disposable disposable = (Disposable) this.second;
                    Throwable cause = (Throwable) p0;

                    // The watcher is removed under the registry lock, whatever the cause is.
                    synchronized (registry.lock) {
                        registry.watchers.remove(disposable);
                    }

                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Arguments come in the order first, second, kind; none are checked until invoke casts them.
     */
    public LambdaCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
