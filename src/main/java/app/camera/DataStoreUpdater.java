/*
 * Serialises read-modify-write of one store file: update takes the updates mutex, loads through
 * FileOperations, applies transform and writes only when the result differs, recording each
 * outcome in state. label marks the step reached; a step that suspends returns the suspension
 * marker, and the same frame later re-enters update and continues from that label. The image-saved
 * fields take no part in update.
 */
package app.camera;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

// One class serves several roles; each role uses its own fields.
public class DataStoreUpdater {
    // Store role: update applies transform to the store's data. Updates run one at a time.
    public FileOperations store;
    public Function1 transform;
    public final Mutex updates = MutexKt.Mutex(false);
    public Object pending;
    // The data last loaded or written.
    public volatile StoreState state = StoreState.UNREAD;

    // Image-saved role: the output file, the callback its result goes to, and the surface outputs
    // (collection.ProcessorOutputMap) released on close.
    public Object file;
    public Object resultCallback;
    public Object outputs;

    // Image-saved role: the failure goes to the result callback.
    public void onFailure(app.core.ProcessingError error) {
        app.files.FileResults.fail(error, (app.dispatch.ResultCallback) resultCallback);
    }

    public DataStoreUpdater(FileOperations store, Function1 transform) {
        this.store = store;
        this.transform = transform;
    }

    // Loads the data, applies transform and writes the result unless it equals the data; returns
    // the new data.
    public Object update(Continuation continuation) {
        StoreUpdateContinuation frame;
        // A frame of this class with label's sign bit set is a resumption: the bit is cleared and
        // the saved label picks the step; any other continuation is the caller's, so a fresh frame
        // wraps it.
        if (continuation instanceof StoreUpdateContinuation && (((StoreUpdateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (StoreUpdateContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StoreUpdateContinuation(this, continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value = frame.result;
        if (frame.label == 0) {
            frame.label = 1;
            value = updates.lock(null, frame);
            if (value == suspended) {
                return suspended;
            }
        }
        if (frame.label == 1) {
            // This check sits outside the try, so a failed lock attempt is rethrown without
            // reaching the unlock.
            ResultKt.throwOnFailure(value);
        }
        boolean release = true;
        try {
            if (frame.label == 1) {
                frame.label = 2;
                value = store.load(null, frame);
                if (value == suspended) {
                    release = false;
                    return suspended;
                }
            }
            if (frame.label == 2) {
                ResultKt.throwOnFailure(value);
                state = new StoreReady(value);
                pending = transform.invoke(value);
                // deepEquals compares byte arrays by content, so identical bytes from transform
                // skip the write and return the loaded data; a missing file that transform maps to
                // null also stays unwritten.
                if (Objects.deepEquals(value, pending)) {
                    return value;
                }
                frame.label = 3;
                value = store.write(pending, frame);
                if (value == suspended) {
                    release = false;
                    return suspended;
                }
            }
            // Reached after a write that did not suspend or on resumption at step 3; a write
            // failure is rethrown here and state keeps the loaded data.
            ResultKt.throwOnFailure(value);
            state = new StoreReady(pending);
            return pending;
        } finally {
            // The lock stays held while a step is suspended.
            if (release) {
                updates.unlock(null);
            }
        }
    }
}
