// Stands in for a CameraX camera-pipe object that posts its tasks on a Handler.
package app.android;

import android.os.Handler;

public class PlayerHandler {
    public final Handler handler;

    public PlayerHandler(Handler handler) {
        this.handler = handler;
    }
}
