/*
 * Stores three untyped arguments and a kind so that one Runnable class can stand for several
 * tasks. Only kind 16 does work: it passes the second and third arguments to the VideoSetup given
 * first.
 */
package app.dispatch;

import recorder.VideoSetup;

// Runs one recorder task, chosen by kind, with its three arguments.
public final class TaskRunnable implements Runnable {
    public final Object first, second, third;
    public final int kind;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // Sets the video up again with the same request and config.
                ((VideoSetup) first).setupVideo(second, third);
                return;
            default:
                return;
        }
    }
}
