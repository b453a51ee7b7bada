/*
 * Runs one of 28 deferred actions on a stored target, chosen by the integer tag fixed at
 * construction. run casts target to the type that branch expects and then acts on it. Many
 * branches release or shut something down: executors, a handler thread, surfaces, coroutine
 * scopes, a stream or audio input. Others mark a capture as started, send process lifecycle
 * events, sweep collected references (tag 0, which reschedules itself) or retry video setup. Tag
 * and target are final, so an instance does the same work each time it is posted, and any
 * throwable from a branch leaves run unchanged through rethrow.
 */
package app.dispatch;

import android.os.HandlerThread;

import io.flutter.plugin.platform.PlatformViewsSwitch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;

import actions.PendingAction;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleRegistry;
import app.camera.DataStoreUpdater;
import audiosource.AudioRecorder;
import blocks.SuspendBlock;
import camera2.LifecycleCameraRepository;
import camera2.ScopeOwner;
import camera2.SessionScopeOwner;
import capture.CaptureCallback;
import capture.PictureRequest;
import capture.RequestCallback;
import app.util.MultiHolder;
import channels.MessageEncoder;
import collection.ProcessorOutputMap;
import core.SurfaceRequest;
import core.CameraImpl;
import core.Closeable;
import kotlin.collections.CollectionsKt;
import app.core.EnumValues;
import core.ImageProcessor;
import coroutines.CoroutineUtil;
import engine.InitTask;
import holders.ValueHolder;
import platform.services.MessageReply;
import processing.EdgeSurface;
import processing.OutputHandle;
import processing.SurfaceEntry;
import recorder.EncoderSession;
import recorder.RecordingHandle;
import recorder.VideoSetup;
import render.RenderSurface;
import app.callbacks.MappedCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import state.Entry;
import state.EntryKey;
import state.UseCaseRegistry;
import tasks.ScopedTask;
import app.log.AppLog;
import work.WorkHolder;

/**
 * run takes no arguments, so everything a branch needs must be reachable from target.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run; any value other than 0 to 27 falls to default and does
     * nothing.
     */
    public final int tag;
    /**
     * Object the selected branch casts and acts on; a type that does not match the tag's cast
     * makes run throw ClassCastException.
     */
    public final Object target;

    /**
     * The flag argument is not read; this constructor always builds the tag-20 retry, whose target
     * is a reply wrapping a VideoSetup.
     */
    public DispatchRunnable(MessageReply message, boolean flag) {
        this.tag = 20;
        this.target = message;
    }

    public DispatchRunnable(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        try {
            switch (this.tag) {
                case 0:
                    InstanceManager manager = (InstanceManager) obj;
                    // Returning here also skips the postDelayed at the end of this branch, so the
                    // periodic sweep stops once finalization has stopped.
                    if (manager.finalizationStopped) {
                        return;
                    }
                    // Drains every reference the queue holds right now; poll returns null once it
                    // is empty, so the loop ends without blocking.
                    Object reference = manager.referenceQueue.poll();
                    while (reference != null) {
                        Long id = manager.referenceIds.remove(reference);
                        // A null id means the reference is no longer in referenceIds, so nothing
                        // is removed or reported for it.
                        if (id != null) {
                            manager.weakInstances.remove(id);
                            manager.strongInstances.remove(id);
                            InstanceManagerApi api = manager.finalizationListener.api;
                            IdCallback idCallback = new IdCallback(id.longValue(), 0);
                            // Asks the other side of the channel to drop its strong reference to
                            // this id; the reply goes to an IdCallback for the same id through
                            // MappedCallback.
                            new MultiHolder(20, api.messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    (MessageEncoder) InstanceManagerApi.codec.getValue(), false).sendMessage(CollectionsKt.listOf(id), new MappedCallback(idCallback, 1));
                        }
                        reference = manager.referenceQueue.poll();
                    }
                    // Schedules releaseRunnable again after releaseInterval on the manager's
                    // handler; this is reached only when the sweep ran to the end.
                    manager.handler.postDelayed(manager.releaseRunnable, manager.releaseInterval);
                    return;
                case 1:
                    ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) obj;
                    LifecycleRegistry lifecycleRegistry = lifecycleOwner.registry;
                    // ON_STOP below is dispatched only while pauseSent is true, and this branch sets
                    // pauseSent together with sending ON_PAUSE.
                    if (lifecycleOwner.resumedCounter == 0) {
                        lifecycleOwner.pauseSent = true;
                        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    // If startedCounter is zero but pauseSent is still false, nothing is
                    // dispatched and stopSent is left as it was.
                    if (lifecycleOwner.startedCounter == 0) {
                        if (lifecycleOwner.pauseSent) {
                            lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                            lifecycleOwner.stopSent = true;
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    ((WorkHolder) obj).delegate.execute();
                    return;
                case 3:
                    ((PendingAction) obj).perform();
                    return;
                case 4:
                    CaptureCallback captureCallback = (CaptureCallback) obj;
                    // The request is read through the holder when run executes, so a null value
                    // makes this branch a no-op.
                    PictureRequest pictureRequest = (PictureRequest) ((ValueHolder) captureCallback.requestRef).value;
                    if (pictureRequest != null) {
                        AppLog.debug("ProcessingRequest", "onCaptureStarted: request ID = " + pictureRequest.requestId);
                        RequestCallback requestCallback = pictureRequest.callback;
                        AppLog.checkMainThread();
                        // started is set at most once and never after done, so repeated
                        // capture-start calls for one request change nothing further.
                        if (requestCallback.done || requestCallback.started) {
                            return;
                        }
                        requestCallback.started = true;
                        return;
                    }
                    return;
                case 5:
                    ((PlatformViewsSwitch) obj).setEnabled(false);
                    return;
                case 6:
                    ((InitTask) obj).loader.flutterJNI.prefetchDefaultFontManager();
                    return;
                case 7:
                    // Drains the stream, then closes it quietly.
                    try {
                        IOUtils.copy((InputStream) obj, NullOutputStream.INSTANCE);
                    } catch (java.io.IOException ignored) {
                    } finally {
                        IOUtils.closeQuietly((InputStream) obj);
                    }
                    return;
                case 8:
                    ((CallbackToFutureAdapter.Completer) obj).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    return;
                case 9:
                    ((OutputHandle) obj).close();
                    return;
                case 10:
                    EdgeSurface edgeSurface = (EdgeSurface) obj;
                    // closed is set before update is called; tag 12 does the same with released on
                    // a RenderSurface.
                    edgeSurface.closed = true;
                    edgeSurface.update();
                    return;
                case 11:
                    ProcessorOutputMap outputMap = (ProcessorOutputMap) ((DataStoreUpdater) obj).outputs;
                    // Null outputs mean there is nothing to release; otherwise every SurfaceEntry
                    // in the map is released in the map's iteration order.
                    if (outputMap != null) {
                        Iterator outputIterator = outputMap.values().iterator();
                        while (outputIterator.hasNext()) {
                            ((SurfaceEntry) outputIterator.next()).release();
                        }
                        return;
                    }
                    return;
                case 12:
                    RenderSurface renderSurface = (RenderSurface) obj;
                    renderSurface.released = true;
                    renderSurface.update();
                    return;
                case 13:
                    ProcessorOutputMap handlerOutputMap = (ProcessorOutputMap) ((PdfxApiHandler) obj).textures;
                    // Same release loop as tag 11, over the handler's textures map instead of the
                    // updater's outputs.
                    if (handlerOutputMap != null) {
                        Iterator handlerOutputIterator = handlerOutputMap.values().iterator();
                        while (handlerOutputIterator.hasNext()) {
                            ((SurfaceEntry) handlerOutputIterator.next()).release();
                        }
                        return;
                    }
                    return;
                case 14:
                    // Tags 14 and 15 hand the owner's coroutine scope to CoroutineUtil.cancel and
                    // do nothing more.
                    CoroutineUtil.cancel(((ScopeOwner) obj).scope);
                    return;
                case 15:
                    CoroutineUtil.cancel(((SessionScopeOwner) obj).scope);
                    return;
                case 16:
                    ArrayList executors = (ArrayList) obj;
                    int size = executors.size();
                    int awaitIndex = 0;
                    int shutdownIndex = 0;
                    // Every executor is told to shut down before any is awaited, so they wind down
                    // together; with three executors the waits add up to at most about three
                    // seconds, and the boolean from awaitTermination is ignored.
                    while (shutdownIndex < size) {
                        Object shutdownTarget = executors.get(shutdownIndex);
                        shutdownIndex++;
                        ((ExecutorService) shutdownTarget).shutdownNow();
                    }
                    int size2 = executors.size();
                    // An InterruptedException from awaitTermination ends this loop early, leaves
                    // the remaining executors unawaited and propagates through rethrow.
                    while (awaitIndex < size2) {
                        Object awaitTarget = executors.get(awaitIndex);
                        awaitIndex++;
                        ((ExecutorService) awaitTarget).awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    return;
                case 17:
                    HandlerThread handlerThread = (HandlerThread) obj;
                    // quit stops the thread's looper, then join waits up to 1000 ms; if the thread
                    // is still alive after that, the branch returns without error.
                    handlerThread.quit();
                    handlerThread.join(1000L);
                    return;
                case 18:
                    ExecutorService executorService = (ExecutorService) obj;
                    // Same shutdown-then-await as tag 16, for one executor.
                    executorService.shutdownNow();
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                case 19:
                    LifecycleCameraRepository repository = (LifecycleCameraRepository) obj;
                    // Without a camera nothing is refreshed or notified.
                    if (repository.camera != null) {
                        repository.refresh();
                        UseCaseRegistry useCaseRegistry = (UseCaseRegistry) repository.registry;
                        Object keys = repository.keys;
                        Object lock = useCaseRegistry.lock;
                        // Reading the key set, iterating it and every notifyEntry call all happen
                        // while useCaseRegistry.lock is held.
                        synchronized (lock) {
                            // Without an explicit key set, every registered entry is notified
                            if (keys == null) {
                                keys = useCaseRegistry.entries.keySet();
                            }
                            Iterator keyIterator = ((Set) keys).iterator();
                            while (keyIterator.hasNext()) {
                                EntryKey entryKey = (EntryKey) keyIterator.next();
                                // Keys in an explicit set that have no entry in the registry are
                                // skipped instead of passing null to notifyEntry.
                                if (useCaseRegistry.entries.containsKey(entryKey)) {
                                    useCaseRegistry.notifyEntry((Entry) useCaseRegistry.entries.get(entryKey));
                                }
                            }
                        }
                        return;
                    }
                    return;
                case 20:
                    VideoSetup videoSetup = (VideoSetup) ((MessageReply) obj).target;
                    // A cancelled setup ends the retry chain; otherwise a TaskRunnable (tag 16)
                    // with the same request and config runs on the controller's executor once
                    // setupFuture completes.
                    if (!videoSetup.cancelled) {
                        AppLog.debug("Recorder", "Retry setupVideo #" + videoSetup.retryCount);
                        videoSetup.controller.setupFuture().addListener(new TaskRunnable(videoSetup, videoSetup.request, videoSetup.config, 16), videoSetup.controller.executor);
                        return;
                    }
                    return;
                case 21:
                    ((RecordingHandle) obj).finish();
                    return;
                case 22:
                    ((EncoderSession) obj).completer.set(null);
                    return;
                case 23:
                    ((InstanceManager) obj).onScheduled();
                    return;
                case 24:
                    ScopedTask scopedTask = (ScopedTask) obj;
                    // Wraps the task in a SuspendBlock (tag 15) with a null second argument and
                    // passes it to CoroutineUtil.runBlockingTask.
                    CoroutineUtil.runBlockingTask(new SuspendBlock(scopedTask, null, 15));
                    return;
                case 25:
                    ImageProcessor imageProcessor = (ImageProcessor) obj;
                    synchronized (imageProcessor.lock) {
                        // Under the lock, pending is cleared and any queued item is taken and
                        // cleared before process runs, so this branch never hands the same item to
                        // process twice; process itself runs while the lock is still held.
                        imageProcessor.pending = null;
                        Closeable closeable = imageProcessor.queued;
                        if (closeable != null) {
                            imageProcessor.queued = null;
                            imageProcessor.process(closeable);
                        }
                    }
                    return;
                case 26:
                    ((SurfaceRequest) obj).release();
                    return;
                case 27:
                    AudioRecorder audioInput = (AudioRecorder) obj;
                    // Only ordinals 1 and 2 act: ordinal 1 calls setState(1) and then stop,
                    // ordinal 2 only logs a warning, and any other ordinal returns silently.
                    int stateOrdinal = EnumValues.ordinal(audioInput.state);
                    if (stateOrdinal != 1) {
                        if (stateOrdinal != 2) {
                            return;
                        }
                        AppLog.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        return;
                    }
                    audioInput.setState(1);
                    audioInput.stop();
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            // Nothing is swallowed here: the same throwable object leaves run, not wrapped in
            // another exception.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from join or awaitTermination) without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
