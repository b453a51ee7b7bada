package app.dispatch;

import static org.junit.Assert.*;
import static java.util.Arrays.asList;
import static app.codec.CodecSession.State.*;
import static app.camera3.CameraUtilsKt.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.graphics.Bitmap;
import android.media.*;
import android.os.Looper;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.*;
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
        assertEquals(asList("OPEN", "CLOSED"), first);
        assertEquals(asList("OPEN", "CLOSED"), later);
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
        assertEquals(asList(postview, image), pipeline.processed);
        assertFalse(image.closed);
        assertTrue(late.closed);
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
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        session.state = STARTED;
        new DispatchRunnable2(wrapper, format, 9).run();
        new DispatchRunnable2(wrapper, error, 8).run();
        assertEquals(ERROR, session.state);
        new DispatchRunnable2(DIRECT, wrapper, 3).run();
        session.state = STARTED;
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
        assertEquals(StabilizationMode.OFF, mode(0, 1, 2, 0));
        assertEquals(StabilizationMode.PREVIEW, mode(2, 2));
        assertEquals(StabilizationMode.ON, mode(0, 2));
        assertEquals(StabilizationMode.UNSPECIFIED, mode(0, 0));
    }

    // Pairs of preview and video modes, one use case each.
    private static StabilizationMode mode(int... modes) {
        ArrayList<CameraConfig> useCases = new ArrayList<>();
        for (int i = 0; i < modes.length; i += 2) {
            UseCaseConfig<?> config = new UseCaseConfig<>();
            config.options.put(UseCaseConfig.PREVIEW_STABILIZATION_OPTION, modes[i]);
            config.options.put(UseCaseConfig.VIDEO_STABILIZATION_OPTION, modes[i + 1]);
            useCases.add(new CameraConfig(config));
        }
        return resolveStabilizationMode(useCases, c -> c.useCaseConfig);
    }

    @Test
    public void callbacksCompleteTheirReplies() {
        List<Object> replies = new ArrayList<>();
        Function1<Object, Unit> reply = r -> { replies.add(compat.Result.unbox_impl(r)); return Unit.INSTANCE; };
        new MultiTaskHandler(reply, 16).onSuccess(5);
        new MultiTaskHandler(reply, 11).onSuccess("ignored");
        Exception boom = new Exception();
        new MultiTaskHandler(reply, 12).onFailure(boom);
        assertEquals(5L, replies.get(0));
        assertEquals(null, replies.get(1));
        assertEquals(boom, compat.Result.exceptionOrNull_impl(replies.get(2)));
    }

    @Test
    public void startAllOrRollbackAbortsTheStartedOnesLastFirst() {
        List<String> log = new ArrayList<>();
        List<Startable> steps = new ArrayList<>();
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
        assertEquals(asList("+a", "+b", "+c", "-b", "-a"), log);
    }
}
