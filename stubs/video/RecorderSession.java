// Stands in for CameraX's Recorder (its video path); its muxer (a device) is a list that records the chunks written.
package video;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dispatch.DispatchLambda;

import encoder.EncodedChunk;
import encoder.EncoderCore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RecorderSession {
    // Null until the muxer is started.
    public List<Object> muxer;
    public boolean stopping;
    public EncodedChunk cachedKeyframe;
    public final ArrayDeque<Object> audioBuffer = new ArrayDeque<>();
    public EncoderCore encoderCallback;
    public DispatchLambda outputConfig;
    public boolean audioEnabled;
    public RecordingRecord inProgress;
    public int stopError;
    public Throwable stopErrorCause;
    public Executor executor;
    // Completes once the previous video encoder may be closed.
    public ListenableFuture<?> encoderClosable = Futures.immediateFuture(null);

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void writeVideoData(EncodedChunk data, RecordingRecord recording) {
        muxer.add(data);
        recording.videoChunks++;
    }

    // The cached keyframe goes first, then the buffered audio.
    public void startMuxer(RecordingRecord recording) {
        muxer = new ArrayList<>();
        if (cachedKeyframe != null) {
            writeVideoData(cachedKeyframe, recording);
            cachedKeyframe.close();
            cachedKeyframe = null;
        }
        while (!audioBuffer.isEmpty()) {
            muxer.add(audioBuffer.poll());
        }
    }

    public ListenableFuture<?> setupFuture() {
        return encoderClosable;
    }

    // Ends the in-progress recording with an error code (0 for none) and its cause.
    public void finalizeRecording(Throwable cause, int error) {
        inProgress = null;
    }
}
