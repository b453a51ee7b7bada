// Stands in for AndroidX ProcessLifecycleOwner: started/resumed counters and the sent flags.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    // started and resumed activity counts
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
