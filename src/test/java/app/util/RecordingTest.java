/*
 * Covers several recording helpers: audio settings taken from a camera audio profile, and how a
 * MultiHolder listener routes encoded video chunks until audio and a muxer are ready. It also
 * covers retrying a failed video setup through DispatchRunnable, the MP4 metadata entries a kind-8
 * MultiHolder keeps, and two sample-math functions. The listener shares its RecorderSession with
 * the test, which reads cachedKeyframe, muxer and the encoder's keyframe request count after each
 * chunk.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.camera3.CameraUtilsKt;
import app.dispatch.DispatchRunnable;
import camera.AudioProfileInfo;
import encoder.EncodedChunk;
import encoder.EncoderCore;
import java.util.Arrays;
import java.util.HashSet;
import mp4.KeyValueEntry;
import mp4.RotationData;
import mp4.TimestampData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.services.MessageReply;
import recorder.VideoSetup;
import video.AudioSpecHolder;
import video.RecordingRecord;
import video.RecorderSession;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
  static Object audio(int rate, int channels) {
    // Builds audio settings from a profile with the given rate and channel count and returns the
    // holder's value.
    return new MultiHolder(new AudioSpecHolder(), new AudioProfileInfo(rate, channels), null).get();
  }

  @Test
  public void audioSettingsComeFromTheProfile() {
    video.AudioSettings s = (video.AudioSettings) audio(44100, 2);
    // CAMCORDER, the profile's rate (the device supports it), the profile's channels, 16-bit PCM.
    assertEquals(Arrays.asList(5, 44100, 44100, 2, 2),
        Arrays.asList(s.audioSource, s.captureSampleRate, s.encodeSampleRate, s.channelCount, s.audioFormat));
    // A zero channel count is rejected, with a message naming the field.
    assertEquals("Required settings missing or non-positive: channelCount",
        assertThrows(IllegalStateException.class, () -> audio(44100, 0)).getMessage());
  }

  @Test
  public void videoDataWaitsForAudioAsOneKeyframe() throws Exception {
    RecorderSession r = new RecorderSession();
    r.audioEnabled = true;
    r.encoderCallback = new EncoderCore(Runnable::run);
    MultiHolder l = new MultiHolder(0, null, new RecordingRecord(), r, false);
    // The k chunks are keyframes (true) and the d chunks are not.
    EncodedChunk k1 = new EncodedChunk(true), k2 = new EncodedChunk(true), d1 = new EncodedChunk(false);
    l.onVideoData(k1);
    l.onVideoData(k2);
    // A newer keyframe replaces the cached one, and the older one is closed.
    assertTrue(k1.closed);
    assertSame(k2, r.cachedKeyframe);
    l.onVideoData(d1); // no muxer yet: the cached keyframe and the data are dropped, a keyframe is asked for
    assertTrue(k2.closed && d1.closed);
    assertNull(r.cachedKeyframe);
    // Exactly one keyframe request was made, from the dropped data chunk.
    assertEquals(1, r.encoderCallback.keyFrameRequests);

    r.audioBuffer.add("audio");
    EncodedChunk k3 = new EncodedChunk(true), d2 = new EncodedChunk(false);
    l.onVideoData(k3);
    l.onVideoData(d2);
    // With audio buffered, the muxer receives the keyframe first, then the pending audio, then the
    // data chunk.
    assertEquals(Arrays.asList(k3, "audio", d2), r.muxer);
    // The data chunk is closed after being written; the muxer list keeps only the reference.
    assertTrue(d2.closed);

    r.muxer = null;
    r.stopping = true;
    EncodedChunk k4 = new EncodedChunk(true);
    // With no muxer and stopping set, a keyframe is closed instead of cached.
    l.onVideoData(k4);
    assertTrue(k4.closed);
    assertNull(r.cachedKeyframe);
  }

  @Test
  public void failedVideoSetupIsRetriedFromItsMessage() {
    VideoSetup setup = new VideoSetup();
    setup.controller = new RecorderSession();
    setup.controller.executor = Runnable::run;
    MessageReply retry = new MessageReply(1);
    retry.target = setup;
    // Running the retry message's runnable calls the target's setup once; the Runnable::run
    // executor makes it synchronous.
    new DispatchRunnable(retry, false).run();
    assertEquals(1, setup.setups);
  }

  @Test
  public void mp4MetadataEntries() {
    MultiHolder m = new MultiHolder(8);
    // The expected creation time is the current Unix seconds plus the fixed offset named
    // since1904; 5 seconds of slack covers the gap since construction.
    long since1904 = System.currentTimeMillis() / 1000 + 2082844800L;
    assertTrue(Math.abs(((TimestampData) m.tertiary).creationTimestampSeconds - since1904) < 5);
    m.applyMetadata(new RotationData(90));
    m.applyMetadata(new TimestampData(1, 2));
    m.applyMetadata(new KeyValueEntry("k", new byte[] {1}));
    // The same key and bytes added twice still leave one entry in the set.
    m.applyMetadata(new KeyValueEntry("k", new byte[] {1}));
    m.applyMetadata(new mp4.IgnoredEntry());
    // primary holds the rotation, tertiary the timestamps and secondary the key/value set; the
    // ignored entry changed none of them.
    assertEquals(90, ((RotationData) m.primary).orientation);
    assertEquals(2, ((TimestampData) m.tertiary).modificationTimestampSeconds);
    assertEquals(1, ((HashSet) m.secondary).size());
    // A MetadataEntry of a type the holder does not recognise is rejected.
    assertThrows(IllegalArgumentException.class, () -> m.applyMetadata(new media.MetadataEntry() {}));
  }

  @Test
  public void sampleMath() {
    // 480 samples at 48000 Hz last 480/48000 s = 0.01 s = 10,000,000 ns.
    assertEquals(10_000_000L, CameraUtilsKt.sampleDurationNanos(480, 48000));
    // 4098 bytes at 4 bytes per frame gives 1024 whole frames; the 2 leftover bytes are dropped.
    assertEquals(1024L, CameraUtilsKt.framesFromBytes(4098, 4));
    // A zero rate or frame size throws instead of dividing by zero.
    assertThrows(IllegalArgumentException.class, () -> CameraUtilsKt.sampleDurationNanos(480, 0));
    assertThrows(IllegalArgumentException.class, () -> CameraUtilsKt.framesFromBytes(4098, 0));
  }
}
