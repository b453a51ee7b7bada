// Stands in for CameraX's MediaCodec callback of one encoder session; performing it marks it reset.
package app.codec;

import actions.PendingAction;

public class CallbackWrapper implements PendingAction {
    public final CodecSession session;
    public volatile boolean isReset;

    public CallbackWrapper(CodecSession session) {
        this.session = session;
    }

    // Run on the encoder executor when the codec is reset: later callbacks are dropped.
    @Override
    public void perform() {
        isReset = true;
    }
}
