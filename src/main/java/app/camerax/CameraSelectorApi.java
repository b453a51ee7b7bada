/*
 * Builds CameraSelector objects for CameraSelectorHandler. The constructor's optional lens facing
 * arrives as a Number and is narrowed to int, while the two default factories fix back or front
 * facing. filter delegates to the selector's own filter over the given camera infos.
 */
package app.camerax;

import androidx.camera.core.CameraSelector;

import java.util.List;

/**
 * The host side of the CameraSelector Pigeon API. Lens facing travels as its index: front, back,
 * external.
 */
public class CameraSelectorApi {
    public final CameraRegistrar registrar;

    public CameraSelectorApi(CameraRegistrar registrar) {
        this.registrar = registrar;
    }

    // Without a required lens facing every camera matches.
    public CameraSelector pigeonDefaultConstructor(Object requireLensFacing) {
        return new CameraSelector(requireLensFacing == null ? null : ((Number) requireLensFacing).intValue());
    }

    public CameraSelector defaultBackCamera() {
        return new CameraSelector(CameraSelector.LENS_FACING_BACK);
    }

    public CameraSelector defaultFrontCamera() {
        return new CameraSelector(CameraSelector.LENS_FACING_FRONT);
    }

    public List<Object> filter(Object selector, List<?> cameraInfos) {
        return ((CameraSelector) selector).filter(cameraInfos);
    }
}
