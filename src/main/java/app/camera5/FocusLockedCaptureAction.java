/*
 * Keeps only captured images whose capture state shows focus locked or passively focused, with
 * auto-exposure and auto-white-balance both converged, and stores them in the inherited ring
 * buffer. Any other image is closed at once. Direct enqueue is blocked, so processCaptureResult is
 * the only way in.
 */
package app.camera5;

import pipeline.ArrayRingBuffer;

import cameracore.AeState;
import cameracore.AfState;
import cameracore.AwbState;
import cameracore.CaptureState;

import logging.ExceptionLog;

import result.Camera2Result;

import core.CapturedImage;
import core.ImageMetadata;

public final class FocusLockedCaptureAction extends ArrayRingBuffer {
    public FocusLockedCaptureAction(int capacity, ExceptionLog log) {
        super(capacity, log);
    }

    @Override
    public void enqueue(Object obj) {
        // Throwing null raises a NullPointerException, so callers must go through
        // processCaptureResult.
        throw null;
    }

    public void processCaptureResult(CapturedImage image) {
        try {
            ImageMetadata metadata = image.getMetadata();
            // Only Camera2Result metadata carries a capture state, and any other kind counts as
            // missing.
            CaptureState captureState = metadata instanceof Camera2Result ? ((Camera2Result) metadata).captureState : null;
            if (captureState == null || ((captureState.getAfState() != AfState.LOCKED_FOCUSED && captureState.getAfState() != AfState.PASSIVE_FOCUSED) || captureState.getAeState() != AeState.CONVERGED || captureState.getAwbState() != AwbState.CONVERGED)) {
                ((ExceptionLog) super.exceptionLog).getClass();
                // A rejected image is closed here because nothing keeps it afterwards.
                image.close();
                return;
            }
            super.enqueue(image);
        } catch (Throwable thrown) {
            // Checked exceptions pass up unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
