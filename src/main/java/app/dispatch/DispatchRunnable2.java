/*
 * Packs one small deferred action into a Runnable: the constructor stores a target, an argument
 * and a kind, and run casts both objects to the types that kind expects and performs that one
 * action. The actions forward a web channel message, remove entries from codec, tracker, registry
 * and lifecycle collections, deliver codec errors and format changes, route image-processing
 * results onto a pipeline executor, and read stored state values into consumers. Some kinds post a
 * new instance to an executor, so one action chains to another: 9 posts 10, 14 posts 18, and 15
 * posts 17. The caller must pair each kind with matching target and argument types, or the casts
 * throw ClassCastException.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;

import app.callbacks.MappedCallback;
import app.camera.DataStoreUpdater;
import app.capture.ChangeListener;
import app.capture.DeferrableSurface;
import app.capture.DeferredHolder;
import app.capture.LifecycleHolder;
import app.capture.ListenerHolder;
import app.capture.ObservableSource;
import app.capture.ResultConsumer;
import app.capture.SessionRegistry;
import app.capture.StateValue;
import app.common.Preconditions;
import app.codec.CallbackWrapper;
import app.codec.CodecListener;
import app.codec.CodecSession;
import app.codec.Frame;
import app.codec.PendingRequest;
import app.codec.Tracker;
import app.common.Helpers;
import app.control.Controller;
import app.core.CapturedImage;
import app.core.EnumValues;
import app.core.ProcessingError;
import app.core.Token;
import app.events.Event;
import app.files.FileResults;
import app.futures.Observer;
import app.util.MultiHolder;
import channels.EngineMessenger;
import channels.MessageEncoder;
import app.processing.ProcessTask;
import app.processing.ProcessingPipeline;
import app.processing.ProcessingRegistry;
import app.processing.ProcessingRequest;
import app.processing.ProcessingState;
import platform.services.MultiCodec;
import streams.StreamOwner;
import app.support.Codecs;
import app.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;


// Runs one of several queued actions; kind selects which one.
public final class DispatchRunnable2 implements Runnable {

    /**
     * Selects the branch of run; values 0 to 27 each have their own case, and any other value runs
     * the default, which treats target as a DispatchRunnable and argument as a CountDownLatch.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type depends on kind and is cast without a check when
     * run executes.
     */
    public final Object target;
    /**
     * Payload for the action, such as a message, event, bitmap, error, state or latch; like
     * target, its type is fixed by kind.
     */
    public final Object argument;

    /**
     * Runs the one action chosen by kind; no case falls through, and each case ends in a return
     * except kind 24, which either returns or throws.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 forwards a message posted from page JavaScript, but only while the
                    // channel is still registered in the instance manager.
                    JavaScriptChannel channel = (JavaScriptChannel) this.target;
                    String message = (String) this.argument;
                    ApiHolder apiHolder = channel.manager;
                    app.camera.ResultMapper resultMapper = new app.camera.ResultMapper(1);
                    // A null message throws NullPointerException here, before anything is sent.
                    Objects.requireNonNull(message);
                    PdfxApiHandler manager = apiHolder.handler;
                    Objects.requireNonNull(manager);
                    // When the channel has been removed from the instance manager, nothing is sent
                    // and a ChannelError with code missing-instance-error is reported instead.
                    if (!((InstanceManager) manager.documentRepository).contains(channel)) {
                        Helpers.report(
                                new ChannelError(
                                        "missing-instance-error",
                                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                                        ""));
                    } else {
                        EngineMessenger messenger = (EngineMessenger) manager.binding;
                        MessageEncoder codec = manager.getCodec();
                        // A new sender is built for this one call, using the binding's messenger
                        // and the handler's codec.
                        MultiHolder holder =
                                new MultiHolder(
                                        20,
                                        messenger,
                                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                                        codec,
                                        false);
                        // The channel and message are encoded together, and the reply goes to the
                        // result mapper created above, wrapped in a MappedCallback.
                        holder.sendMessage(
                                Codecs.encode(channel, message), new MappedCallback(resultMapper, 9));
                    }

                    return;
                }
            // Kind 1 emits the argument on the stream owner's sink.
            case 1:
                ((StreamOwner) this.target).sink.emit(this.argument);

                return;
            // Kinds 2 and 4 remove a pending request or an observer from the codec session's
            // collections.
            case 2:
                ((CodecSession) this.target).pendingRequests.remove((PendingRequest) this.argument);

                return;
            case 3:
                {
                    // Kind 3 wraps the callback wrapper in a kind 3 DispatchRunnable and submits
                    // it to the executor; a null wrapper throws before anything is submitted.
                    Executor executor = (Executor) this.target;
                    CallbackWrapper wrapper = (CallbackWrapper) this.argument;
                    Objects.requireNonNull(wrapper);
                    executor.execute(new DispatchRunnable(wrapper, 3));

                    return;
                }
            case 4:
                ((CodecSession) this.target).observers.remove((Observer) this.argument);

                return;
            // Kind 5 delivers the event to the consumer stored as the key of a map entry; kind 7
            // does the same with a consumer passed in directly.
            case 5:
                ((ResultConsumer) ((Map.Entry) this.target).getKey())
                        .accept((Event) this.argument);

                return;
            case 6:
                {
                    // Kind 6 drops the consumer from the tracker's holders map; a null consumer is
                    // rejected before the map is touched.
                    Tracker tracker = (Tracker) this.target;
                    ResultConsumer consumer = (ResultConsumer) this.argument;
                    Map holders = tracker.holders;
                    Objects.requireNonNull(consumer);
                    holders.remove(consumer);

                    return;
                }
            case 7:
                ((ResultConsumer) this.target).accept((Event) this.argument);

                return;
            case 8:
                {
                    // Kind 8 fails the session with the exception and its message only when the
                    // state ordinal is 1 to 6; ordinals 0, 7 and 8 ignore the error, and any other
                    // ordinal is reported as an unknown state.
                    MediaCodec.CodecException e = (MediaCodec.CodecException) this.argument;
                    CallbackWrapper wrapper = (CallbackWrapper) this.target;

                    CodecSession session = wrapper.session;
                    switch (EnumValues.ordinal(session.state)) {
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            session.fail(1, e.getMessage(), e);
                            break;
                        default:
                            ErrorLog.report("Unknown state: " + Helpers.describe(session.state));
                    }

                    return;
                }
            case 9:
                {
                    CallbackWrapper callbackWrapper = (CallbackWrapper) this.target;
                    MediaFormat format = (MediaFormat) this.argument;

                    // A format change that arrives after the wrapper was reset is only logged and
                    // is never delivered.
                    if (callbackWrapper.isReset) {
                        AppLog.warn(callbackWrapper.session.tag, "Receives onOutputFormatChanged after codec is reset.");
                    } else {
                        CodecSession session = callbackWrapper.session;

                        switch (EnumValues.ordinal(session.state)) {
                            case 0:
                            case 7:
                            case 8:
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                CodecListener listener;
                                Executor executor;
                                // Listener and executor are read together under the session lock,
                                // so both come from the same moment even if another thread
                                // replaces them.
                                synchronized (callbackWrapper.session.lock) {
                                    CodecSession current = callbackWrapper.session;
                                    listener = current.listener;
                                    executor = current.executor;
                                }
                                try {
                                    // Delivery is posted as kind 10 on the session's executor; a
                                    // rejected post is logged rather than thrown, so that format
                                    // change is lost.
                                    executor.execute(new DispatchRunnable2(listener, format, 10));
                                } catch (RejectedExecutionException e) {
                                    AppLog.warn(callbackWrapper.session.tag, "Unable to post to the supplied executor.", e);
                                }

                                break;
                            default:
                                ErrorLog.report(
                                        "Unknown state: "
                                                + Helpers.describe(callbackWrapper.session.state));
                                break;
                        }
                    }

                    return;
                }
            // Kind 10 wraps the new format in a FormatEvent and posts it to the listener.
            case 10:
                ((CodecListener) this.target).post(new FormatEvent((MediaFormat) this.argument, 6));

                return;
            // Kind 11 passes a frame to the codec listener.
            case 11:
                ((CodecListener) this.target).onFrame((Frame) this.argument);

                return;
            case 12:
                {
                    // Kinds 12 to 15 are processing-request callbacks; each one logs the request
                    // id, checks it is on the main thread, and does nothing further once the
                    // request state is done.
                    ProcessingRequest request = (ProcessingRequest) this.target;
                    Bitmap bitmap = (Bitmap) this.argument;

                    AppLog.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.id);
                    ProcessingState state = request.state;
                    AppLog.checkMainThread();

                    // A postview bitmap goes to the pipeline only while the request is open, and
                    // it does not finish the state, so a final result can still follow it.
                    if (!state.done) {
                        ProcessingPipeline pipeline = state.processor;
                        pipeline.executor
                                .execute(new ProcessTask(pipeline, bitmap, 0));
                    }

                    return;
                }
            case 13:
                {
                    ProcessingRequest processingRequest = (ProcessingRequest) this.target;
                    CapturedImage image = (CapturedImage) this.argument;

                    AppLog.debug(
                            "ProcessingRequest",
                            "onFinalResult(ImageProxy): request ID = " + processingRequest.id);
                    ProcessingState state = processingRequest.state;
                    AppLog.checkMainThread();

                    // A final image that arrives after the request is done is closed here;
                    // otherwise it is handed to a ProcessTask on the pipeline executor.
                    if (state.done) {
                        image.close();
                    } else {
                        // The capture future must already be complete, and finish runs before the
                        // task is queued, so any later callback for this request sees done and is
                        // skipped.
                        Preconditions.checkState(
                                "onImageCaptured() must be called before onFinalResult()",
                                state.future.isDone());
                        state.finish();

                        ProcessingPipeline pipeline = state.processor;
                        pipeline.executor
                                .execute(new ProcessTask(pipeline, image, 2));
                    }

                    return;
                }
            case 14:
                {
                    ProcessingRequest request = (ProcessingRequest) this.target;
                    MultiCodec results = (MultiCodec) this.argument;

                    AppLog.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + request.id);
                    ProcessingState state = request.state;
                    AppLog.checkMainThread();

                    // Kind 14 applies the same check and finish step, then posts kind 18, which
                    // reports the updater's file path on the pipeline executor.
                    if (!state.done) {
                        Preconditions.checkState(
                                "onImageCaptured() must be called before onFinalResult()",
                                state.future.isDone());
                        state.finish();

                        ProcessingPipeline pipeline = state.processor;
                        pipeline.executor
                                .execute(
                                        new DispatchRunnable2(
                                                pipeline,
                                                results,
                                                18));
                    }

                    return;
                }
            case 15:
                {
                    ProcessingRequest request = (ProcessingRequest) this.target;
                    ProcessingError processingError = (ProcessingError) this.argument;

                    AppLog.error("ProcessingRequest", "onProcessFailure: request ID = " + request.id, processingError);
                    ProcessingState state = request.state;
                    AppLog.checkMainThread();

                    // A failure follows the same done check and finish step, then posts kind 17 so
                    // the pipeline callback receives the error on the pipeline executor.
                    if (!state.done) {
                        Preconditions.checkState(
                                "onImageCaptured() must be called before onFinalResult()",
                                state.future.isDone());
                        state.finish();
                        AppLog.checkMainThread();

                        ProcessingPipeline pipeline = state.processor;
                        pipeline.executor
                                .execute(
                                        new DispatchRunnable2(pipeline, processingError, 17));
                    }

                    return;
                }
            case 16:
                {
                    // Kind 16 removes the state from the registry's states collection.
                    ProcessingRegistry processingRegistry = (ProcessingRegistry) this.target;
                    ProcessingState state = (ProcessingState) this.argument;

                    processingRegistry.states.remove(state);

                    return;
                }
            case 17:
                {
                    ProcessingPipeline pipeline = (ProcessingPipeline) this.target;
                    ProcessingError processingError = (ProcessingError) this.argument;

                    DataStoreUpdater callback = pipeline.callback;

                    // When no callback is set, the error is not delivered and a message is
                    // reported instead.
                    if (callback != null) {
                        callback.onFailure(processingError);
                    } else {
                        ErrorLog.report("One and only one callback is allowed.");
                    }

                    return;
                }
            case 18:
                {
                    ProcessingPipeline pipeline = (ProcessingPipeline) this.target;
                    MultiCodec results = (MultiCodec) this.argument;

                    // Both the updater and the results must be non-null, but the results are only
                    // checked; what gets dispatched is the absolute path of the updater's file
                    // together with its result callback.
                    DataStoreUpdater updater = pipeline.callback;
                    Objects.requireNonNull(updater);
                    Objects.requireNonNull(results);

                    File file = (File) updater.file;
                    FileResults.dispatch(file.getAbsolutePath(), (ResultCallback) updater.resultCallback);

                    return;
                }
            case 19:
                {
                    ListenerHolder holder = (ListenerHolder) this.target;
                    Set<Token> targetSet = (Set<Token>) this.argument;

                    Controller controller = holder.controller;

                    // Kind 19 must run on the main thread, and it holds the controller lock for
                    // the whole removal.
                    AppLog.checkMainThread();
                    synchronized (controller.lock) {
                        // Drop every entry whose id matches one of the given tokens.
                        for (Token token : targetSet) {
                            Iterable<Token> keys = controller.entries.keySet();
                            // Matching keys are collected first and removed afterwards, because
                            // removing them while iterating the key set could throw
                            // ConcurrentModificationException. For example, keys a1 and a2 that
                            // share one id are both removed when a single token with that id is
                            // given.
                            ArrayList<Token> matching = new ArrayList<>();
                            for (Token keyToken : keys) {
                                if (keyToken.id.equals(token.id)) {
                                    matching.add(keyToken);
                                }
                            }
                            for (Token t : matching) {
                                controller.entries.remove(t);
                            }
                        }
                    }

                    return;
                }
            case 20:
                {
                    LifecycleHolder lifecycleHolder = (LifecycleHolder) this.target;
                    androidx.lifecycle.LifecycleEventObserver observer = (androidx.lifecycle.LifecycleEventObserver) this.argument;

                    // Kind 20 detaches a lifecycle observer from the holder's lifecycle.
                    lifecycleHolder.getLifecycle().getObservers().remove(observer);

                    return;
                }
            case 21:
                {
                    ObservableSource source = (ObservableSource) this.target;
                    ChangeListener listener = (ChangeListener) this.argument;

                    // Kind 21 registers the change listener on the source.
                    source.getObservers().add(listener);

                    return;
                }
            case 22:
                {
                    SessionRegistry sessionRegistry = (SessionRegistry) this.target;
                    LifecycleHolder owner = (LifecycleHolder) this.argument;

                    // Kind 22 removes an owner under the registry lock; when the last owner
                    // leaves, the session is completed with null, and both session and callback
                    // are left null.
                    synchronized (sessionRegistry.lock) {
                        sessionRegistry.owners.remove(owner);
                        if (sessionRegistry.owners.isEmpty()) {
                            // The session must be set whenever the owners collection empties;
                            // otherwise this throws NullPointerException while the lock is held.
                            Objects.requireNonNull(sessionRegistry.session);
                            sessionRegistry.session.complete(null);
                            sessionRegistry.session = null;
                            sessionRegistry.callback = null;
                        }
                    }

                    return;
                }
            case 23:
                {
                    DeferredHolder deferredHolder = (DeferredHolder) this.target;
                    ResultConsumer resultConsumer = (ResultConsumer) this.argument;

                    // Kind 23 passes the deferred value to the consumer, and routes an
                    // ExecutionException or InterruptedException to onError instead.
                    Exception failure;
                    try {
                        // The value is read from a field; these throws only keep the checked catches valid.
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        resultConsumer.accept(deferredHolder.deferred.value);
                        return;
                    } catch (ExecutionException | InterruptedException e) {
                        failure = e;
                    }
                    resultConsumer.onError(failure);

                    return;
                }
            case 24:
                {
                    DeferrableSurface surface = (DeferrableSurface) this.target;
                    String stackTrace = (String) this.argument;

                    try {
                        // Kind 24 blocks until the termination future completes; on normal
                        // completion it decrements the shared counter and completes the surface
                        // with the new count and the current generation.
                        surface.terminationFuture.get();
                        surface.complete(
                                DeferrableSurface.counter.decrementAndGet(),
                                "Surface terminated",
                                DeferrableSurface.generation.get());
                        return;
                    } catch (Exception e) {
                        AppLog.info(
                                "DeferrableSurface",
                                "Unexpected surface termination for "
                                        + surface
                                        + "\nStack Trace:\n"
                                        + stackTrace);

                        // Any failure from the wait is logged with the stack trace passed in as
                        // the argument, then rethrown as IllegalArgumentException; the closed flag
                        // and use count in the message are read under the surface lock.
                        synchronized (surface.lock) {
                            Object[] args = new Object[3];
                            Boolean closed = surface.closed;
                            args[0] = surface;
                            args[1] = closed;

                            int useCount = surface.useCount;
                            args[2] = useCount;

                            String message =
                                    String.format(
                                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                            args);

                            throw new IllegalArgumentException(message, e);
                        }
                    }
                }
            case 25:
                {
                    MultiHolder multiHolder = (MultiHolder) this.target;
                    ResultConsumer resultConsumer = (ResultConsumer) this.argument;

                    // Kind 25 delivers the current state data only when a value exists; when there
                    // is no value, the consumer is never called.
                    StateValue stateValue =
                            (StateValue) ((androidx.lifecycle.MutableLiveData) multiHolder.primary).getValue();
                    if (stateValue != null) {
                        resultConsumer.accept(stateValue.data);
                    }

                    return;
                }
            case 26:
                {
                    MultiHolder multiHolder = (MultiHolder) this.target;
                    Observer observer = (Observer) this.argument;

                    StateValue stateValue =
                            (StateValue) ((androidx.lifecycle.MutableLiveData) multiHolder.primary).getValue();
                    // Unlike kind 25, kind 26 tells an observer about a missing value by sending
                    // an IllegalStateException to onError.
                    if (stateValue == null) {
                        observer.onError(new IllegalStateException("Observable has not yet been initialized with a value."));
                    } else {
                        observer.onValue(stateValue.data);
                    }

                    return;
                }
            case 27:
                {
                    Map.Entry entry = (Map.Entry) this.target;
                    StateValue stateValue = (StateValue) this.argument;

                    // Kind 27 delivers the given state's data to the consumer stored as the
                    // entry's key; a null state throws before anything is delivered.
                    ResultConsumer resultConsumer = (ResultConsumer) entry.getKey();

                    Objects.requireNonNull(stateValue);
                    resultConsumer.accept(stateValue.data);

                    return;
                }
            default:
                {
                    // Any other kind runs the task and counts down the latch in finally, so a
                    // thread waiting on the latch is released even when the task throws.
                    DispatchRunnable task = (DispatchRunnable) this.target;
                    CountDownLatch latch = (CountDownLatch) this.argument;

                    try {
                        task.run();
                    } finally {
                        latch.countDown();
                    }

                    return;
                }
        }
    }

    /**
     * Arguments come in the order target, argument, kind; none are checked here, so a type
     * mismatch only shows when run casts them.
     */
    public DispatchRunnable2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
