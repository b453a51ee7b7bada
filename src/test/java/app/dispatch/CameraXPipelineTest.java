/*
 * Drives CameraX pipeline pieces directly under Robolectric: LiveData-backed observables,
 * processing request order, codec callback dispatch, surface termination and stabilization mode
 * resolution. It also covers callback-to-reply adapters, start with rollback, provider shutdown,
 * camera release, preview surface processing, surface closing, and video capture checks. Many
 * steps go through DispatchRunnable2, DispatchRunnable or MultiRunnable, which take a target,
 * sometimes an argument, and a number that selects what runs. Each assertion therefore shows what
 * one numbered case did. DIRECT and the idled main looper make posted work finish before the next
 * assertion.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static java.util.Arrays.asList;
import static app.codec.CodecSession.State.*;
import static app.camera3.CameraUtilsKt.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.util.Range;
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import android.graphics.Bitmap;
import android.media.*;
import android.graphics.SurfaceTexture;
import android.os.*;
import android.util.*;
import android.view.Surface;
import com.google.common.util.concurrent.*;
import core.SurfaceRequest;
import core.CameraImpl;
import core.ShutdownExecutor;
import internal.*;
import kotlinx.coroutines.*;
import lifecycle.ReleaseGuard;
import org.apache.tika.parser.external.MultiRunnable;
import org.robolectric.shadows.ShadowBuild;
import preview.*;
import processing.*;
import render.RenderSurface;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import androidx.lifecycle.MutableLiveData;
import app.bridge.MultiTaskHandler;
import app.capture.*;
import app.stabilization.StabilizationMode;
import app.codec.*;
import app.core.*;
import app.processing.*;
import app.usecase.*;
import app.util.MultiHolder;
import camera.StateObserver;
import kotlin.Unit;
import kotlin.jvm.functions.*;

// The CameraX pipeline pieces on their stand-ins.
@RunWith(RobolectricTestRunner.class)
public class CameraXPipelineTest {
    /**
     * Runs each task on the calling thread, so listener effects are visible right after the call.
     */
    private static final Executor DIRECT = Runnable::run;

    /**
     * Records values and errors in arrival order, so one list shows both kinds of event.
     */
    private static StateObserver listener(List<Object> heard) {
        return new StateObserver() {
            public void accept(Object data) { heard.add(data); }
            public void onError(Throwable error) { heard.add(error); }
        };
    }

    @Test
    public void observableTellsFirstAndLaterListenersUntilRemoved() {
        MultiHolder observable = new MultiHolder(0);
        MutableLiveData live = (MutableLiveData) observable.primary;
        List<Object> first = new ArrayList<>(), later = new ArrayList<>();
        StateObserver a = listener(first), b = listener(later);
        observable.addListener(DIRECT, a);
        // Idling lets the first listener's registration run before any value is set.
        shadowOf(Looper.getMainLooper()).idle();
        live.setValue(new StateValue("OPEN"));
        // The second listener, added after "OPEN" exists, still hears "OPEN" and then every later
        // value.
        observable.addListener(DIRECT, b);
        live.setValue(new StateValue("CLOSED"));
        assertEquals(asList("OPEN", "CLOSED"), first);
        assertEquals(asList("OPEN", "CLOSED"), later);
        observable.removeListener(a);
        live.setValue(new StateValue("OPENING"));
        // After removal the first listener hears nothing more, while the second gets "OPENING" as
        // its third value.
        assertEquals(2, first.size());
        assertEquals(3, later.size());
        observable.removeListener(b);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the last listener and idling leaves the LiveData with no observers.
        assertTrue(live.observers.isEmpty());
    }

    @Test
    public void processingRequestOrderChecks() {
        ProcessingPipeline pipeline = new ProcessingPipeline(DIRECT);
        ProcessingState state = new ProcessingState(pipeline);
        ProcessingRequest request = new ProcessingRequest(7, state);
        Bitmap postview = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        CapturedImage image = new CapturedImage(), late = new CapturedImage();
        // The postview bitmap is accepted, but the image cannot be delivered before the state's
        // future is set.
        new DispatchRunnable2(request, postview, 12).run();
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable2(request, image, 13).run());
        state.future.set(null);
        new DispatchRunnable2(request, image, 13).run();
        // Once the future is set the image is delivered and the state is done.
        assertTrue(state.done);
        new DispatchRunnable2(request, postview, 12).run();
        new DispatchRunnable2(request, late, 13).run();
        new DispatchRunnable2(request, new ProcessingError("x", null), 15).run();
        // After completion, a second postview is dropped, a late image is closed, and an error is
        // ignored. Only the first postview and the image were processed.
        assertEquals(asList(postview, image), pipeline.processed);
        assertFalse(image.closed);
        assertTrue(late.closed);
        // Case 18 with a null argument throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new DispatchRunnable2(pipeline, null, 18).run());
    }

    @Test
    public void codecCallbacksFollowTheSessionState() {
        CodecSession session = new CodecSession("enc");
        CallbackWrapper wrapper = new CallbackWrapper(session);
        List<Object> events = new ArrayList<>();
        session.listener = new CodecListener() {
            public void post(Object event) { events.add(event); }
            public void onFrame(Frame frame) { events.add(frame); }
        };
        session.executor = DIRECT;
        MediaFormat format = new MediaFormat();
        Object error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                from(int.class, 1), from(int.class, 0), from(String.class, "boom"));
        // Before the session starts, the format and error callbacks have no effect.
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        session.state = STARTED;
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        // Once started, the format change reaches the listener and the error moves the session to
        // ERROR.
        assertEquals(ERROR, session.state);
        new DispatchRunnable2(DIRECT, wrapper, 3).run();
        session.state = STARTED;
        new DispatchRunnable2(wrapper, format, 9).run();
        // After case 3, a format change is not forwarded even with the session started again, so
        // only the first event was recorded.
        assertEquals(1, events.size());
    }

    @Test
    public void surfaceTermination() {
        DeferrableSurface surface = new DeferrableSurface();
        DeferrableSurface.counter.set(2);
        surface.terminationFuture.set(null);
        // With the termination future succeeded, case 24 decrements the live surface counter from
        // 2 to 1.
        new DispatchRunnable2(surface, "trace", 24).run();
        assertEquals(1, DeferrableSurface.counter.get());
        surface = new DeferrableSurface();
        surface.terminationFuture.setException(new RuntimeException());
        // A failed termination future makes the same case throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, new DispatchRunnable2(surface, "trace", 24)::run);
    }

    @Test
    public void stabilizationModeExamples() {
        // A use case with video value 1 gives OFF even though another has preview value 2.
        assertEquals(StabilizationMode.OFF, mode(0, 1, 2, 0));
        // Preview value 2 gives PREVIEW, video value 2 alone gives ON, and all zeros give
        // UNSPECIFIED.
        assertEquals(StabilizationMode.PREVIEW, mode(2, 2));
        assertEquals(StabilizationMode.ON, mode(0, 2));
        assertEquals(StabilizationMode.UNSPECIFIED, mode(0, 0));
    }

    // Pairs of preview and video modes, one use case each.
    private static StabilizationMode mode(int... modes) {
        ArrayList<UseCase> useCases = new ArrayList<>();
        for (int i = 0; i < modes.length; i += 2) {
            UseCaseConfig<?> config = new UseCaseConfig<>();
            config.options.put(UseCaseConfig.PREVIEW_STABILIZATION_OPTION, modes[i]);
            config.options.put(UseCaseConfig.VIDEO_STABILIZATION_OPTION, modes[i + 1]);
            useCases.add(new UseCase(config));
        }
        return resolveStabilizationMode(useCases, c -> c.useCaseConfig);
    }

    @Test
    public void callbacksCompleteTheirReplies() {
        List<Object> replies = new ArrayList<>();
        // Each reply is a boxed Result, unwrapped so that successes and failures can be compared
        // directly.
        Function1<Object, Unit> reply = r -> { replies.add(compat.Result.unbox_impl(r)); return Unit.INSTANCE; };
        // Case 16 replies the number as a Long. Case 11 ignores its value and replies null. Case
        // 12 turns a failure into a failed result.
        new MultiTaskHandler(reply, 16).onSuccess(5);
        new MultiTaskHandler(reply, 11).onSuccess("ignored");
        Exception boom = new Exception();
        new MultiTaskHandler(reply, 12).onFailure(boom);
        assertEquals(5L, replies.get(0));
        assertEquals(null, replies.get(1));
        assertEquals(boom, compat.Result.exceptionOrNull_impl(replies.get(2)));
        // Case 13 treats OperationCanceledException as a success with null.
        new MultiTaskHandler(reply, 13).onFailure(new core.OperationCanceledException("cancelled"));
        new MultiTaskHandler(reply, 14).onFailure(boom);
        core.FocusMeteringResult focus = new core.FocusMeteringResult(true);
        // Case 14 fails with other exceptions and replies a focus result as it is.
        new MultiTaskHandler(reply, 14).onSuccess(focus);
        assertEquals(asList(null, boom, focus), asList(replies.get(3),
                compat.Result.exceptionOrNull_impl(replies.get(4)), replies.get(5)));
    }

    @Test
    public void startAllOrRollbackAbortsTheStartedOnesLastFirst() {
        List<String> log = new ArrayList<>();
        List<Startable> steps = new ArrayList<>();
        // Splitting "abcd" on the empty string gives a, b, c and d.
        for (String name : "abcd".split("")) {
            steps.add(new Startable() {
                public void start() {
                    log.add("+" + name);
                    if (name.equals("c")) throw new StartException(name);
                }
                public void abort() { log.add("-" + name); }
            });
        }
        assertThrows(StartException.class, () -> startAllOrRollback(steps));
        // Step c throws. The steps already started, b and a, are aborted in reverse order. c is
        // not aborted, and d never starts.
        assertEquals(asList("+a", "+b", "+c", "-b", "-a"), log);
    }

    @Test
    public void fetchFailsUntilTheObservableHasAValue() throws Exception {
        MultiHolder observable = new MultiHolder(0);
        ListenableFuture<?> fetch = observable.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        ExecutionException error = assertThrows(ExecutionException.class, fetch::get);
        // With no value yet, the fetched future fails with an IllegalStateException as its cause.
        assertTrue(error.getCause() instanceof IllegalStateException);
        ((MutableLiveData) observable.primary).setValue(new StateValue("OPEN"));
        fetch = observable.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        // Once a value is set, a new fetch gives it, unwrapped to "OPEN".
        assertEquals("OPEN", fetch.get());
    }

    @Test
    public void providerShutdownWaitsForTheMainThreadAndSharesOneFuture() throws Exception {
        core.ProcessCameraProvider provider = new core.ProcessCameraProvider();
        provider.camera = new CameraImpl(null, null, null);
        HandlerThread scheduler = new HandlerThread("scheduler");
        scheduler.start();
        core.CameraX cameraX = new core.CameraX(new Handler(scheduler.getLooper()));
        cameraX.initState = 4;
        SettableFuture<Object> init = SettableFuture.create();
        cameraX.initFuture = init;
        Object other = new core.ProviderRegistration(new Object());
        cameraX.registrations.list.addAll(asList(new core.ProviderRegistration(provider), other));
        provider.setCameraX(cameraX, null);
        // The shutdown waits for work posted to the main looper, so it runs on its own thread
        // while this thread keeps idling that looper.
        Thread caller = new Thread(() -> new MultiTaskHandler(provider, 7).onFailure(new Exception()));
        caller.start();
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }
        assertEquals(1, provider.refreshCount);
        assertTrue(init.isCancelled() && provider.shutdownFuture.isDone());
        assertSame(cameraX.shutdownFuture, provider.shutdownFuture);
        // The shutdown refreshes once, cancels the pending init, and leaves provider and CameraX
        // sharing a finished shutdown future. It removes only the provider's registration and
        // clears the provider's cameraX.
        assertEquals(asList(other), cameraX.registrations.list);
        assertNull(provider.cameraX);
        scheduler.join(5000);
        // The shutdown also quits the scheduler's thread.
        assertFalse(scheduler.isAlive());
        provider.setCameraX(cameraX, null);
        new MultiTaskHandler(provider, 7).onFailure(new Exception());
        // A second shutdown with initState 4 still refreshes and reuses the same future.
        assertEquals(2, provider.refreshCount);
        assertSame(cameraX.shutdownFuture, provider.shutdownFuture);
        cameraX.initState = 2;
        provider.setCameraX(cameraX, null);
        // With initState 2 the shutdown is refused.
        assertThrows(IllegalStateException.class, () -> new MultiTaskHandler(provider, 7).onFailure(new Exception()));
    }

    @Test
    public void cameraReleaseFreesOnceButAlwaysQuitsAndCompletes() throws Exception {
        ReleaseGuard guard = new ReleaseGuard();
        ExecutorState queue = new ExecutorState();
        queue.count = 2;
        queue.pending.add(1);
        PresenceMonitor presence = new PresenceMonitor();
        presence.collecting.set(true);
        Job job = JobKt.Job(null);
        presence.collectionJob = job;
        session.StateHolder shared = new session.StateHolder();
        resources.ClosableResource resource = new resources.ClosableResource();
        shared.owner.resourceRef.set(resource);
        guard.executorState = queue;
        guard.presenceMonitor = presence;
        // Forcing the lazy creates shared before release runs, so the test can check that shared
        // was closed.
        guard.sharedState = kotlin.LazyKt.lazy(() -> shared);
        ((kotlin.Lazy<?>) guard.sharedState).getValue();
        HandlerThread thread = new HandlerThread("camera");
        thread.start();
        ExecutorService service = Executors.newSingleThreadExecutor();
        CameraImpl camera = new CameraImpl(guard, thread, new ShutdownExecutor(service));
        List<Object> done = new ArrayList<>();
        completer.CompletionCallback callback = new completer.CompletionCallback() {
            public void complete(Object value) { done.add("done"); }
            public void fail(Throwable error) { done.add(error); }
        };
        new MultiRunnable(camera, callback, 22).run();
        // Two release runs free the queue, job, resource, shared state and executor. The callback
        // is completed both times.
        new MultiRunnable(camera, callback, 22).run();
        assertFalse(queue.active);
        assertTrue(queue.count == 0 && queue.pending.isEmpty());
        assertTrue(job.isCancelled() && presence.collectionJob == null);
        assertTrue(resource.released && shared.closed && service.isShutdown());
        assertEquals(asList("done", "done"), done);
        thread.join(5000);
        // Release also quits the camera's handler thread.
        assertFalse(thread.isAlive());
    }

    @Test
    public void previewInputAndOutputSurfaces() {
        OpenGlRenderer renderer = new OpenGlRenderer();
        renderer.initialized = true;
        // Marking the renderer initialized on this thread allows input and output work here.
        renderer.glThread = Thread.currentThread();
        DefaultSurfaceProcessor processor = new DefaultSurfaceProcessor(renderer, Runnable::run, new Handler(Looper.getMainLooper()));
        SurfaceRequest input = new SurfaceRequest(new Size(1920, 1080), true);
        new MultiRunnable(processor, input, 8).run();
        // Case 8 registers the surface request as an active input, and the request's transform
        // listener stores its value on the processor.
        assertEquals(1, processor.activeInputs);
        input.listener.accept("transform");
        assertEquals("transform", processor.transformInfo);
        input.release();
        assertEquals(0, processor.activeInputs);
        // Releasing the request drops the active count back to 0 and invalidates its surface.
        assertFalse(input.surface.isValid());

        Surface out = surface();
        OutputSurface output = new OutputSurface(out);
        new MultiRunnable(processor, output, 7).run();
        assertEquals(asList(out), renderer.outputs);
        output.listener.get().accept(null);
        // Case 7 adds the output surface to the renderer. The output's close listener closes it
        // and removes it from both the renderer and the processor.
        assertTrue(output.closed && renderer.outputs.isEmpty() && processor.outputSurfaces.isEmpty());
        renderer.glThread = null;
        // With no GL thread set, handling an input throws IllegalStateException.
        assertThrows(IllegalStateException.class, new MultiRunnable(processor, input, 8)::run);
    }

    private static Surface surface() {
        return new Surface(new SurfaceTexture(1));
    }

    @Test
    public void surfacesCloseAndRelease() {
        OutputHandle output = new OutputHandle();
        new DispatchRunnable(output, 9).run();
        EdgeSurface edge = new EdgeSurface();
        RenderSurface render = new RenderSurface();
        Surface a = edge.surface = surface(), b = render.surface = surface();
        new DispatchRunnable(edge, 10).run();
        new DispatchRunnable(render, 12).run();
        // Cases 9, 10 and 12 close or release their targets, and closing invalidates the surfaces.
        assertTrue(output.closed && edge.closed && render.released);
        assertFalse(a.isValid() || b.isValid());
        app.camera.DataStoreUpdater updater = new app.camera.DataStoreUpdater(null, null);
        // With outputs still null, case 11 does nothing. With a map set, it releases every entry.
        new DispatchRunnable(updater, 11).run();
        collection.ProcessorOutputMap outputs = new collection.ProcessorOutputMap();
        SurfaceEntry first = new SurfaceEntry(), second = new SurfaceEntry();
        outputs.put(1, first);
        outputs.put(2, second);
        updater.outputs = outputs;
        new DispatchRunnable(updater, 11).run();
        assertTrue(first.released && second.released);
    }

    @Test
    public void videoCaptureTypeAndDeviceQuirks() {
        UseCaseConfig<?> config = new UseCaseConfig<>();
        // A use case counts as video capture only when its capture type option is VIDEO_CAPTURE.
        assertFalse(isVideoCapture(new UseCase(config)));
        config.options.put(UseCaseConfig.CAPTURE_TYPE_OPTION, CaptureType.PREVIEW);
        assertFalse(isVideoCapture(new UseCase(config)));
        config.options.put(UseCaseConfig.CAPTURE_TYPE_OPTION, CaptureType.VIDEO_CAPTURE);
        assertTrue(isVideoCapture(new UseCase(config)));

        ExtraCroppingQuirk.SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP.put("SM-J710MN", new Range<>(21, 26));
        ExtraCroppingQuirk.SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP.put("SM-T580", null);
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("sm-j710mn");
        // The brand and model match the table entries despite case. The model's range 21 to 26
        // excludes the default SDK level but includes 26.
        assertFalse(needsSamsungCropQuirk());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        assertTrue(needsSamsungCropQuirk());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        ShadowBuild.setModel("sm-t580");
        // A model whose range is null needs the crop at any level, and a brand other than samsung
        // never needs it.
        assertTrue(needsSamsungCropQuirk());
        ShadowBuild.setBrand("google");
        assertFalse(needsSamsungCropQuirk());

        EncoderInfo info = new EncoderInfo() {
            public boolean isSizeSupported(int width, int height) { return width <= 1920; }
            public Range<Integer> getSupportedWidths() { return new Range<>(2, 1920); }
            public Range<Integer> getSupportedHeights() { return new Range<>(2, 1080); }
        };
        // A size the encoder already supports returns the info itself.
        assertSame(info, wrapEncoderInfo(info, new Size(1280, 720)));
        EncoderInfo wrapped = wrapEncoderInfo(info, new Size(3840, 2160));
        // An unsupported size produces a wrapper that also reports that size as supported, and
        // wrapping that wrapper returns it unchanged.
        assertSame(wrapped, wrapEncoderInfo(wrapped, new Size(4000, 3000)));
        assertTrue(wrapped.isSizeSupported(3840, 2160) && wrapped.isSizeSupported(4000, 3000));
    }
}
