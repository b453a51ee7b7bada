// Stands in for the Flutter engine's texture registry (io.flutter.view.TextureRegistry): each surface producer keeps its frame in a bitmap.
package io.flutter.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

public class TextureRegistry {
    private long nextId;

    // Creates a surface producer under the next texture id; lifecycle is the engine's surface lifecycle.
    public synchronized SurfaceProducer createSurfaceProducer(int lifecycle) {
        return new SurfaceProducer(nextId++);
    }

    public static final class SurfaceProducer {
        private final long id;
        private int width = 1;
        private int height = 1;
        // The last frame drawn on the producer's surface, as the texture shows it.
        public Bitmap frame;

        SurfaceProducer(long id) {
            this.id = id;
        }

        public long id() {
            return id;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        // Each call gives a surface whose canvas draws into a frame of the current size.
        public Surface getSurface() {
            return new FrameSurface();
        }

        /**
         * The callback is dropped here, so neither of its methods ever runs; the engine's producer
         * keeps it and calls it.
         */
        public void setCallback(Callback callback) {
        }

        public void release() {
            frame = null;
        }

        private final class FrameSurface extends Surface {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                if (frame == null || frame.getWidth() != width || frame.getHeight() != height)
                    frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // As on a device, the canvas draws only inside the dirty region.
                Canvas canvas = new Canvas(frame);
                if (dirty != null)
                    canvas.clipRect(dirty);
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        }

        // Told by the engine when the producer has a new surface and its content must be drawn again,
        // and when its surface is cleaned up.
        public interface Callback {
            void onSurfaceAvailable();

            default void onSurfaceCleanup() {
            }
        }
    }
}
