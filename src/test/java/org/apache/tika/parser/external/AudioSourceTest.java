/*
 * Drives AudioRecorder through MultiRunnable and DispatchRunnable, where the last argument selects
 * the action. With MultiRunnable, 26 sets the listener, 27 releases, 28 copies the amplitude into
 * the recorder stats and 29 forwards an error; 27 with DispatchRunnable stops. The recorder runs
 * its tasks inline, so each action has finished before the next assertion.
 */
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
import platform.services.MessageReply;
import video.AudioStats;

@RunWith(RobolectricTestRunner.class)
public class AudioSourceTest {
  final List<Object> seen = new ArrayList<>();

  @Test
  public void stopAndReleaseFollowTheSourceState() {
    // Runnable::run as the executor runs each task on the calling thread.
    AudioRecorder audio = new AudioRecorder(Runnable::run);
    BufferProvider listener = new BufferProvider() {};
    CompletionCallback done = new CompletionCallback() {
      public void complete(Object v) { seen.add("done"); }
      public void fail(Throwable e) { seen.add(e); }
    };
    new MultiRunnable(audio, listener, 26).run();
    assertSame(listener, audio.listener);
    // State 2 with sending switched on is the case that stop must undo.
    audio.setState(2);
    audio.sending = true;
    new DispatchRunnable(audio, 27).run(); // stop
    assertEquals(1, audio.state);
    assertFalse(audio.sending);
    new MultiRunnable(audio, done, 27).run(); // release
    assertEquals(3, audio.state);
    assertNull(audio.listener);
    // Release drops the listener, sets state 3, stops the source, releases the record and then
    // completes the callback.
    assertTrue(audio.source.stopped.get() && audio.resourceGuard.recordReleased);
    new DispatchRunnable(audio, 27).run(); // stop when released: no-op
    new MultiRunnable(audio, done, 27).run(); // release again
    assertEquals(3, audio.state);
    // Releasing again in state 3 keeps that state and still completes the callback, hence the two
    // "done" entries.
    assertEquals(Arrays.asList("done", "done"), seen);
    // Setting a listener after release fails with an AssertionError.
    assertThrows(AssertionError.class, () -> new MultiRunnable(audio, listener, 26).run());
  }

  @Test
  public void amplitudeAndErrorsReachTheRecorder() {
    AudioRecorder audio = new AudioRecorder(Runnable::run);
    MessageReply recorder = new MessageReply(1);
    recorder.stats = new AudioStats();
    audio.amplitude = 0.25;
    new MultiRunnable(audio, recorder, 28).run();
    // A delta of 0 requires the amplitude to be copied exactly.
    assertEquals(0.25, ((AudioStats) recorder.stats).amplitude, 0);
    recorder.errorConsumer = new result.ConsumerAdapter(null, null, 0) {
      @Override public void accept(Object e) { seen.add(e); }
    };
    RecorderException access = new RecorderException("no mic");
    new MultiRunnable(recorder, access, 29).run();
    new MultiRunnable(recorder, new RuntimeException("other"), 29).run();
    // Only the RecorderException reaches errorConsumer; the plain RuntimeException is not passed
    // on.
    assertEquals(Arrays.asList(access), seen);
  }
}
