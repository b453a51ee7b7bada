package app.camera4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import app.bridge.MultiTaskHandler;
import app.camera3.CameraUtilsKt;
import app.camera5.FocusLockedCaptureAction;
import app.capture.OutputFileOptions;
import app.compat.DynamicRangeDefaults;
import app.compat.DynamicRangeProfilesWrapper;
import app.devices.CameraDevices;
import app.metadata.CameraMetadataImpl;
import app.util.MultiHolder;
import cameracore.AeState;
import cameracore.AfState;
import cameracore.AwbState;
import cameracore.CaptureState;
import core.CapturedImage;
import logging.ExceptionLog;
import pipe.CameraProperties;
import pipe.RequestControl;
import result.Camera2Result;

// Job 14: camera control on the camera stand-in.
@RunWith(RobolectricTestRunner.class)
public class CameraControlTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static CameraMetadataImpl camera(String id, int facing) {
        return new CameraMetadataImpl(id).put(CameraCharacteristics.LENS_FACING, facing)
                .put(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
    }

    @Test
    public void zoomCropsTheActiveArrayAboutItsCentre() {
        CameraMetadataImpl metadata = camera("0", 1);
        MultiHolder zoom = new MultiHolder(new CameraProperties(metadata));
        RequestControl request = new RequestControl();
        assertEquals(new Rect(0, 0, 4000, 3000), zoom.getCropRegion());
        zoom.applyZoom(2f, request);
        assertEquals(new Rect(1000, 750, 3000, 2250), request.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(new Rect(1000, 750, 3000, 2250), zoom.getCropRegion());
        zoom.applyZoom(0f, request);
        assertEquals(new Rect(0, 0, 4000, 3000), request.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(1f, zoom.getMaxZoomRatio(), 0f);
        metadata.put(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        assertEquals(8f, zoom.getMaxZoomRatio(), 0f);
        metadata.put(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 0f);
        assertEquals(1f, zoom.getMaxZoomRatio(), 0f);
    }

    @Test
    public void cameraIdToSkipByLensFacing() {
        CameraDevices devices = new CameraDevices();
        devices.add(camera("0", 1));
        devices.add(camera("1", 0));
        assertEquals("1", CameraHelper.findCameraIdForLensFacing(devices, 1));
        assertEquals("0", CameraHelper.findCameraIdForLensFacing(devices, 0));
        assertNull(CameraHelper.findCameraIdForLensFacing(devices, null));
        assertNull(CameraHelper.findCameraIdForLensFacing(devices, 2));
        devices.add(camera("0", 0));
        devices.add(camera("1", 1));
        assertNull(CameraHelper.findCameraIdForLensFacing(devices, 1));
        assertNull(CameraHelper.findCameraIdForLensFacing(devices, 0));
        devices.add(camera("0", 1));
        devices.doNotDisturb = true;
        assertNull(CameraHelper.findCameraIdForLensFacing(devices, 1));
    }

    @Test
    public void dynamicRangeProfilesBySdkLevel() {
        DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0});
        CameraMetadataImpl metadata = camera("0", 1)
                .put(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
        app.support.CompatHolder holder = CameraHelper.getDynamicRangeProfiles(metadata);
        assertEquals(2, holder.kind);
        assertSame(profiles, ((DynamicRangeProfilesWrapper) holder.impl).profiles);
        assertSame(DynamicRangeDefaults.fallback, CameraHelper.getDynamicRangeProfiles(camera("1", 0)));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertSame(DynamicRangeDefaults.fallback, CameraHelper.getDynamicRangeProfiles(metadata));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void debugMapLayout() {
        StringBuilder out = new StringBuilder();
        CameraHelper.appendDebugMap(out, "Empty", new LinkedHashMap<>());
        Map<Object, Object> entries = new LinkedHashMap<>();
        entries.put("b", new Object[] {1, new Object[] {"x", null}});
        entries.put(CameraCharacteristics.LENS_FACING, 1);
        CameraHelper.appendDebugMap(out, "Map", entries);
        String pad = "%-50s ";
        assertEquals("Empty: (None)\nMap\n"
                + String.format("  " + pad + "1\n", "android.lens.facing")
                + String.format("  " + pad + "[1, [x, null]]\n", "b"), out.toString());
    }

    @Test
    public void focusLockedActionPassesOnlyFocusedConvergedFrames() {
        FocusLockedCaptureAction action = new FocusLockedCaptureAction(5, new ExceptionLog());
        CapturedImage[] images = {
                frame(new CaptureState(AfState.LOCKED_FOCUSED, AeState.CONVERGED, AwbState.CONVERGED)),
                frame(new CaptureState(AfState.PASSIVE_FOCUSED, AeState.CONVERGED, AwbState.CONVERGED)),
                frame(new CaptureState(AfState.LOCKED_FOCUSED, AeState.SEARCHING, AwbState.CONVERGED)),
                frame(new CaptureState(AfState.LOCKED_FOCUSED, AeState.CONVERGED, AwbState.METERING)),
                frame(new CaptureState(AfState.INACTIVE, AeState.CONVERGED, AwbState.CONVERGED)),
                new CapturedImage(null)};
        for (CapturedImage image : images) {
            action.processCaptureResult(image);
        }
        assertEquals(Arrays.asList(images[0], images[1]), Arrays.asList(action.frames.toArray()));
        assertFalse(images[0].closed || images[1].closed);
        assertTrue(images[2].closed && images[3].closed && images[4].closed && images[5].closed);
    }

    private static CapturedImage frame(CaptureState state) {
        return new CapturedImage(new Camera2Result(state));
    }

    @Test
    public void outputFiles() throws Exception {
        File target = new File(dir.getRoot(), "clip.mp4");
        File sibling = CameraUtilsKt.createSiblingFile(new OutputFileOptions(target));
        assertEquals(dir.getRoot(), sibling.getParentFile());
        assertTrue(sibling.getName().matches("CameraX[-0-9a-f]{36}\\.mp4"));
        assertTrue(CameraUtilsKt.createSiblingFile(new OutputFileOptions(null)).getName().endsWith(".tmp"));

        Files.write(target.toPath(), "old".getBytes());
        Files.write(sibling.toPath(), "new".getBytes());
        CameraUtilsKt.writeToFile(sibling, new OutputFileOptions(target));
        assertEquals("new", new String(Files.readAllBytes(target.toPath())));
        assertFalse(sibling.exists());
        File temp = dir.newFile("t.tmp");
        CameraUtilsKt.writeToFile(temp, new OutputFileOptions(null));
        assertFalse(temp.exists());

        ShadowStatFs.registerStats(dir.getRoot(), 100, 20, 10);
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, new MultiTaskHandler(new w0.o_2(target)).getAvailableBytes2());
        assertEquals(Long.MAX_VALUE, new MultiTaskHandler(new w0.o_2(new File("x"))).getAvailableBytes2());
    }
}
