package org.apache.tika.parser.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.dispatch.DispatchRunnable;
import audiosource.AudioRecorder;
import audiosource.RecorderException;
import completer.CompletionCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lifecycle.BufferProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.services.Message2;
import video.AudioStats;

@RunWith(RobolectricTestRunner.class)
public class AudioSourceTest {
  final List<Object> seen = new ArrayList<>();

  @Test
  public void stopAndReleaseFollowTheSourceState() {
    AudioRecorder r = new AudioRecorder(Runnable::run);
    BufferProvider listener = new BufferProvider() {};
    CompletionCallback done = new CompletionCallback() {
      public void complete(Object v) { seen.add("done"); }
      public void fail(Throwable e) { seen.add(e); }
    };
    new a_2(r, listener, 26).run();
    assertSame(listener, r.listener);
    r.setState(2);
    r.sending = true;
    new DispatchRunnable(r, 27).run(); // stop
    assertEquals(1, r.state);
    assertFalse(r.sending);
    new a_2(r, done, 27).run(); // release
    assertEquals(3, r.state);
    assertNull(r.listener);
    assertTrue(r.source.stopped.get() && r.resourceGuard.recordReleased);
    new DispatchRunnable(r, 27).run(); // stop when released: no-op
    new a_2(r, done, 27).run(); // release again
    assertEquals(3, r.state);
    assertEquals(Arrays.asList("done", "done"), seen);
    assertThrows(AssertionError.class, () -> new a_2(r, listener, 26).run());
  }

  @Test
  public void amplitudeAndErrorsReachTheRecorder() {
    AudioRecorder r = new AudioRecorder(Runnable::run);
    Message2 recorder = new Message2(1);
    recorder.stats = new AudioStats();
    r.amplitude = 0.25;
    new a_2(r, recorder, 28).run();
    assertEquals(0.25, ((AudioStats) recorder.stats).amplitude, 0);
    recorder.errorConsumer = new result.ConsumerAdapter(null, null, 0) {
      @Override public void accept(Object e) { seen.add(e); }
    };
    RecorderException access = new RecorderException("no mic");
    new a_2(recorder, access, 29).run();
    new a_2(recorder, new RuntimeException("other"), 29).run();
    assertEquals(Arrays.asList(access), seen);
  }
}
