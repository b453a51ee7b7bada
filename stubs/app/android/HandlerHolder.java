// Stands in for a CameraX camera-pipe object that posts its tasks on a Handler.
package app.android;

import android.os.Handler;

public class HandlerHolder {
    public Handler handler;
}
