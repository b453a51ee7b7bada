// Stand-in for camera-pipe integration's ZoomCompat: zoom by crop region.
package zoom;

import android.graphics.Rect;

import kotlinx.coroutines.Deferred;

import pipe.RequestControl;

public interface ZoomCompat {
    float getMaxZoomRatio();

    float getDefaultZoom();

    Deferred applyZoom(float zoomRatio, RequestControl request);

    Rect getCropRegion();

    Deferred buildCropRequest(RequestControl session);
}
