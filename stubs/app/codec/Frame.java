// Stands in for CameraX's encoded data frame.
package app.codec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class Frame {
    public final ByteBuffer data;
    public final MediaCodec.BufferInfo info;

    public Frame(ByteBuffer data, MediaCodec.BufferInfo info) {
        this.data = data;
        this.info = info;
    }
}
