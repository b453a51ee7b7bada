/*
 * Holds one public, mutable sink field that anyone holding the owner can read or replace.
 */
package streams;

import channels.StreamSink;

// The source of an event stream; sink is the open stream, or null while nobody listens.
public class StreamOwner {
    public StreamSink sink;
}
