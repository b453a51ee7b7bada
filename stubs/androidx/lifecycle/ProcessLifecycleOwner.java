// Stands in for AndroidX ProcessLifecycleOwner: started/resumed counters and the sent flags.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    // started and resumed activity counts
    public int a;
    public int b;
    // pause sent, stop sent
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry();
}
