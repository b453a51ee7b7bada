// Stands in for CameraX's audio stream tasks; kind 3 releases the device audio record.
package audiosource;

public class ReleaseTask implements Runnable {
    public final ResourceGuard guard;
    public final int kind;

    public ReleaseTask(ResourceGuard guard, int kind) {
        this.guard = guard;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                guard.recordReleased = true;
                return;
            default:
                return;
        }
    }
}
