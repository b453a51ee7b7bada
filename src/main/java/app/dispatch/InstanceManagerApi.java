/*
 * codec is built lazily on first use and is shared by every instance. It is the web view
 * DefaultCodec (kind 0), so MixedContentMode values can be sent.
 */
package app.dispatch;

import channels.EngineMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

// The Dart side of the web view instance manager, reached over messenger.
public final class InstanceManagerApi {

    public static final Lazy codec = LazyKt.lazy(() -> new DefaultCodec(0));

    public final EngineMessenger messenger;

    public InstanceManagerApi(EngineMessenger messenger) {
        this.messenger = messenger;
    }
}
