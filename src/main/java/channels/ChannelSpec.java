/*
 * StreamSink encodes each event with codec and sends it on name through messenger; all three
 * fields are final.
 */
package channels;

// An event channel: the messenger and name it is bound to and its method-call codec.
public final class ChannelSpec {
    public final EngineMessenger messenger;
    public final String name;
    public final CallCodec codec;

    public ChannelSpec(EngineMessenger messenger, String name, CallCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
