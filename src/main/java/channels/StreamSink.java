/*
 * Sends each event through the ChannelSpec in owner.tertiary with a null reply callback, so no
 * answer is awaited. A sink stays live only while the AtomicReference in owner.secondary holds
 * this exact instance, compared by identity.
 */
package channels;

import java.util.concurrent.atomic.AtomicReference;

import app.util.MultiHolder;

// The sink of one open event stream (kind-21 MultiHolder); events go out as success envelopes.
public final class StreamSink {
    public final MultiHolder owner;

    public StreamSink(MultiHolder owner) {
        this.owner = owner;
    }

    // Events emitted after the stream was cancelled or replaced are dropped.
    public void emit(Object event) {
        if (((AtomicReference) owner.secondary).get() != this)
            return;
        ChannelSpec spec = (ChannelSpec) owner.tertiary;
        spec.messenger.send(spec.name, spec.codec.encodeSuccess(event), null);
    }
}
