// Stands in for CameraX's DeferrableSurface: use count, close flag and termination future.
package app.capture;

import android.util.Log;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger counter = new AtomicInteger();
    public static final AtomicInteger generation = new AtomicInteger();

    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public final SettableFuture<Void> terminationFuture = SettableFuture.create();

    // Reports the live surface count with the generation.
    public void complete(int count, String message, int gen) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + count + ", used_surfaces=" + gen + "](" + this + "}");
    }
}
