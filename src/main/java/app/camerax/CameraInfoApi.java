/*
 * Every method casts its Object arguments. A camera info and its camera2 view are the same
 * CameraMetadataImpl, so from returns its argument cast rather than a new object, and the getters
 * read cameraId or look a characteristic key up. The LiveData methods pass straight through to the
 * LiveData, so an argument of another type fails with ClassCastException.
 */
package app.camerax;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.metadata.CameraMetadataImpl;

/**
 * The host side of the Camera2CameraInfo and LiveData Pigeon APIs. A camera info and its camera2
 * view are both the camera's metadata.
 */
public class CameraInfoApi {
    public final CameraRegistrar host;

    public CameraInfoApi(CameraRegistrar host) {
        this.host = host;
    }

    public CameraMetadataImpl from(Object cameraInfo) {
        return (CameraMetadataImpl) cameraInfo;
    }

    public String getCameraId(Object cameraInfo) {
        return ((CameraMetadataImpl) cameraInfo).cameraId;
    }

    public Object getCameraCharacteristic(Object cameraInfo, Object key) {
        return ((CameraMetadataImpl) cameraInfo).get(key);
    }

    public void observe(Object liveData, Object observer) {
        ((LiveData) liveData).observe((Observer) observer);
    }

    public void removeObservers(Object liveData) {
        ((LiveData) liveData).removeObservers();
    }

    public Object getValue(Object liveData) {
        return ((LiveData) liveData).getValue();
    }
}
