package app.dispatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.media.*;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.*;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import androidx.lifecycle.z_2;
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

// Job 15: the CameraX pipeline pieces on their stand-ins.
@RunWith(RobolectricTestRunner.class)
public class CameraXPipelineTest {
    private static final Executor DIRECT = Runnable::run;

    private static StateObserver listener(List<Object> heard) {
        return new StateObserver() {
            public void accept(Object data) { heard.add(data); }
            public void onError(Throwable error) { heard.add(error); }
        };
    }

    @Test
    public void observableTellsFirstAndLaterListenersUntilRemoved() {
        MultiHolder observable = new MultiHolder(0);
        z_2 live = (z_2) observable.primary;
        List<Object> first = new ArrayList<>(), later = new ArrayList<>();
        StateObserver a = listener(first), b = listener(later);
        observable.addListener(DIRECT, a);
        shadowOf(Looper.getMainLooper()).idle();
        live.setValue(new StateValue("OPEN"));
        observable.addListener(DIRECT, b);
        live.setValue(new StateValue("CLOSED"));
        assertEquals(Arrays.asList("OPEN", "CLOSED"), first);
        assertEquals(Arrays.asList("OPEN", "CLOSED"), later);
        observable.removeListener(a);
        live.setValue(new StateValue("OPENING"));
        assertEquals(2, first.size());
        assertEquals(3, later.size());
        observable.removeListener(b);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.observers.isEmpty());
    }

    @Test
    public void processingRequestOrderChecks() {
        ProcessingPipeline pipeline = new ProcessingPipeline(DIRECT);
        ProcessingState state = new ProcessingState(pipeline);
        ProcessingRequest request = new ProcessingRequest(7, state);
        Bitmap postview = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        CapturedImage image = new CapturedImage(), late = new CapturedImage();
        new DispatchRunnable2(request, postview, 12).run();
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable2(request, image, 13).run());
        state.future.set(null);
        new DispatchRunnable2(request, image, 13).run();
        assertTrue(state.done);
        new DispatchRunnable2(request, postview, 12).run();
        new DispatchRunnable2(request, late, 13).run();
        new DispatchRunnable2(request, new ProcessingError("x", null), 15).run();
        assertEquals(Arrays.asList(postview, image), pipeline.processed);
        assertFalse(image.closed);
        assertTrue(late.closed);
        new DispatchRunnable2(pipeline, new ProcessingError("x", null), 17).run();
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
        MediaCodec.CodecException error = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "boom"));
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        assertEquals(CodecSession.State.CONFIGURED, session.state);
        session.state = CodecSession.State.STARTED;
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        assertEquals(CodecSession.State.ERROR, session.state);
        new DispatchRunnable2(DIRECT, wrapper, 3).run();
        session.state = CodecSession.State.STARTED;
        new DispatchRunnable2(wrapper, format, 9).run();
        assertEquals(1, events.size());
    }

    @Test
    public void surfaceTermination() {
        DeferrableSurface surface = new DeferrableSurface();
        DeferrableSurface.counter.set(2);
        surface.terminationFuture.set(null);
        new DispatchRunnable2(surface, "trace", 24).run();
        assertEquals(1, DeferrableSurface.counter.get());
        surface = new DeferrableSurface();
        surface.terminationFuture.setException(new RuntimeException());
        assertThrows(IllegalArgumentException.class, new DispatchRunnable2(surface, "trace", 24)::run);
    }

    @Test
    public void stabilizationModeExamples() {
        assertEquals(StabilizationMode.OFF, stabilization(new int[] {0, 2}, new int[] {1}));
        assertEquals(StabilizationMode.PREVIEW, stabilization(new int[] {2}, new int[] {2}));
        assertEquals(StabilizationMode.ON, stabilization(new int[] {0}, new int[] {2}));
        assertEquals(StabilizationMode.UNSPECIFIED, stabilization(new int[] {0}, new int[] {0}));
    }

    private static StabilizationMode stabilization(int[] preview, int[] video) {
        ArrayList<CameraConfig> useCases = new ArrayList<>();
        for (int i = 0; i < Math.max(preview.length, video.length); i++) {
            UseCaseConfig<?> config = new UseCaseConfig<>();
            config.options.put(UseCaseConfig.PREVIEW_STABILIZATION_OPTION, i < preview.length ? preview[i] : 0);
            config.options.put(UseCaseConfig.VIDEO_STABILIZATION_OPTION, i < video.length ? video[i] : 0);
            useCases.add(new CameraConfig(config));
        }
        return app.camera3.CameraUtilsKt.resolveStabilizationMode(useCases, c -> c.useCaseConfig);
    }

    @Test
    public void callbacksCompleteTheirReplies() {
        List<Object> replies = new ArrayList<>();
        Function1<Object, Unit> reply = r -> { replies.add(compat.Result.unbox_impl(r)); return Unit.INSTANCE; };
        new MultiTaskHandler(reply, 16).onSuccess(5);
        new MultiTaskHandler(reply, 11).onSuccess("ignored");
        RuntimeException boom = new RuntimeException("boom");
        new MultiTaskHandler(reply, 12).onFailure(boom);
        assertEquals(5L, replies.get(0));
        assertEquals(null, replies.get(1));
        assertEquals(boom, compat.Result.exceptionOrNull_impl(replies.get(2)));
    }

    @Test
    public void startAllOrRollbackAbortsTheStartedOnesLastFirst() {
        List<String> log = new ArrayList<>();
        List<Startable> steps = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c", "d"}) {
            steps.add(new Startable() {
                public void start() {
                    log.add("start " + name);
                    if (name.equals("c")) throw new StartException(name);
                }
                public void abort() { log.add("abort " + name); }
            });
        }
        assertThrows(StartException.class, () -> app.camera3.CameraUtilsKt.startAllOrRollback(steps));
        assertEquals(Arrays.asList("start a", "start b", "start c", "abort b", "abort a"), log);
    }
}
