// Stands in for CameraX's encoder callback: output format events and encoded frames.
package app.codec;

public interface CodecListener {
    void post(Object event);

    void onFrame(Frame frame);
}
