// Stand-in for CameraX's RequestProcessor: submits one capture request.
package capture;

import camera.CaptureRequestConfig;

public interface RequestProcessor {
    boolean processRequest(CaptureRequestConfig request);
}
