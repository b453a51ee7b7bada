/*
 * Holds the two things every preferences operation reads through the backend holder's secondary
 * field: the messenger, and the MultiCodec that encodes and decodes stored string lists.
 */
package platform;

import channels.EngineMessenger;

import platform.services.MultiCodec;

// What the shared preferences backend is built with: the messenger its channels are registered on
// and the encoder of string lists.
public final class BackendOptions {
    public final EngineMessenger messenger;
    public final MultiCodec listEncoder;

    public BackendOptions(EngineMessenger messenger) {
        this.messenger = messenger;
        // Variant 26 is the list encoding.
        this.listEncoder = new MultiCodec(26);
    }
}
