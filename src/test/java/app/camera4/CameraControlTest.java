/*
 * Robolectric tests of camera-control helpers over CameraMetadataImpl metadata with a 4000x3000
 * active array. They cover the digital zoom crop, the lens-facing camera lookup, dynamic range
 * profiles by SDK level and the debug map text. They also cover frame filtering by 3A state,
 * output file replacement and free space, request submission, and image writer creation. Tests
 * that change Build.VERSION.SDK_INT through reflection put it back afterwards, using finally where
 * an assertion could fail in between.
 */
package app.camera4;

import static org.junit.Assert.*;
import static java.util.Arrays.asList;
import static cameracore.AfState.*;
import static app.camera3.CameraUtilsKt.*;
import static app.camera4.CameraHelper.*;

import android.graphics.Rect;
import android.hardware.camera2.*;
import android.hardware.camera2.params.*;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.os.Build;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.*;
import app.bridge.MultiTaskHandler;
import app.camera5.FocusLockedCaptureAction;
import app.capture.OutputFileOptions;
import app.compat.*;
import app.devices.CameraDevices;
import app.metadata.CameraMetadataImpl;
import app.pipe.StreamFormat;
import app.reprocess.ImageWriterHandle;
import app.state.LazyHolder;
import app.state.MergedCameraConfig;
import camera.CaptureRequestConfig;
import shadows.ShadowImageWriter;
import app.util.MultiHolder;
import cameracore.*;
import core.CapturedImage;
import logging.ExceptionLog;
import pipe.CameraProperties;
import pipe.RequestControl;
import result.Camera2Result;

// Camera control on the camera stand-in.
@RunWith(RobolectricTestRunner.class)
public class CameraControlTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Builds metadata for a camera with the given id and facing and a 4000x3000 active array.
     */
    private static CameraMetadataImpl camera(String id, int facing) {
        return new CameraMetadataImpl(id).put(CameraCharacteristics.LENS_FACING, facing)
                .put(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
    }

    @Test
    public void zoomCropsTheActiveArrayAboutItsCentre() {
        CameraMetadataImpl metadata = camera("0", 1);
        MultiHolder zoom = new MultiHolder(new CameraProperties(metadata));
        RequestControl request = new RequestControl();
        // At ratio 2 the crop is half of each side, 2000x1500, centred: left (4000-2000)/2 = 1000
        // and top (3000-1500)/2 = 750, giving Rect(1000, 750, 3000, 2250).
        zoom.applyZoom(2f, request);
        assertEquals(new Rect(1000, 750, 3000, 2250), request.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        // A ratio of 0 crops nothing and yields the whole active array.
        zoom.applyZoom(0f, request);
        assertEquals(new Rect(0, 0, 4000, 3000), request.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        // Without a max digital zoom key the maximum is 1. Once the key is put, the next call
        // reads 8, so the value is not kept from the earlier read.
        assertEquals(1f, zoom.getMaxZoomRatio(), 0f);
        metadata.put(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        assertEquals(8f, zoom.getMaxZoomRatio(), 0f);
    }

    @Test
    public void cameraIdToSkipByLensFacing() {
        CameraDevices devices = new CameraDevices();
        devices.add(camera("0", 1));
        devices.add(camera("1", 0));
        // With camera 0 facing 1 and camera 1 facing 0, asking for facing 1 returns "1", the
        // camera with the other facing, and the reverse holds too.
        assertEquals("1", findCameraIdForLensFacing(devices, 1));
        assertEquals("0", findCameraIdForLensFacing(devices, 0));
        // A null facing gives no id.
        assertNull(findCameraIdForLensFacing(devices, null));
        devices.add(camera("0", 0));
        devices.add(camera("1", 1));
        // With the further entries added, the lookup for facing 1 gives null. It stays null once
        // doNotDisturb is set.
        assertNull(findCameraIdForLensFacing(devices, 1));
        devices.doNotDisturb = true;
        assertNull(findCameraIdForLensFacing(devices, 1));
    }

    @Test
    public void dynamicRangeProfilesBySdkLevelAndDebugMapLayout() {
        DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0});
        CameraMetadataImpl metadata = camera("0", 1)
                .put(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
        // On the default SDK, a camera that lists profiles gets them wrapped, the same object kept
        // inside.
        assertSame(profiles, ((DynamicRangeProfilesWrapper) getDynamicRangeProfiles(metadata).impl).profiles);
        // A camera without the profiles key gets the shared fallback.
        assertSame(DynamicRangeDefaults.fallback, getDynamicRangeProfiles(camera("1", 0)));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // At SDK 32 the fallback is returned even when the key is present.
        assertSame(DynamicRangeDefaults.fallback, getDynamicRangeProfiles(metadata));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);

        StringBuilder out = new StringBuilder();
        // An empty map prints its title followed by ": (None)".
        appendDebugMap(out, "Empty", new HashMap<>());
        Map<Object, Object> entries = new LinkedHashMap<>();
        entries.put("b", new Object[] {1, new Object[] {"x", null}});
        entries.put(CameraCharacteristics.LENS_FACING, 1);
        appendDebugMap(out, "Map", entries);
        // Keys are listed in sorted order of their names, so "android.lens.facing" comes before
        // "b" despite insertion order. Each key is padded to 50 columns, and nested arrays are
        // printed in full, nulls included.
        assertEquals(String.format("Empty: (None)\nMap\n  %-50s 1\n  %-50s [1, [x, null]]\n",
                "android.lens.facing", "b"), out.toString());
    }

    @Test
    public void focusLockedActionPassesOnlyFocusedConvergedFrames() {
        FocusLockedCaptureAction action = new FocusLockedCaptureAction(5, new ExceptionLog());
        AeState ae = AeState.CONVERGED;
        AwbState awb = AwbState.CONVERGED;
        // Only frames whose AF is LOCKED_FOCUSED or PASSIVE_FOCUSED, with AE and AWB both
        // CONVERGED, are kept. The others, including one with a null result, are closed.
        CapturedImage[] images = {frame(LOCKED_FOCUSED, ae, awb), frame(PASSIVE_FOCUSED, ae, awb),
                frame(LOCKED_FOCUSED, AeState.SEARCHING, awb), frame(LOCKED_FOCUSED, ae, AwbState.METERING),
                frame(INACTIVE, ae, awb), new CapturedImage(null)};
        for (CapturedImage image : images) {
            action.processCaptureResult(image);
        }
        assertEquals(asList(images[0], images[1]), new ArrayList<>(action.frames));
        assertFalse(images[0].closed || images[1].closed);
        assertTrue(images[2].closed && images[3].closed && images[4].closed && images[5].closed);
    }

    private static CapturedImage frame(AfState af, AeState ae, AwbState awb) {
        return new CapturedImage(new Camera2Result(new CaptureState(af, ae, awb)));
    }

    @Test
    public void outputFiles() throws Exception {
        File target = new File(dir.getRoot(), "clip.mp4");
        // The temporary sibling sits in the target's folder, named "CameraX" plus a 36-character
        // UUID, with the target's extension.
        File sibling = createSiblingFile(new OutputFileOptions(target));
        assertEquals(dir.getRoot(), sibling.getParentFile());
        assertTrue(sibling.getName().matches("CameraX[-0-9a-f]{36}\\.mp4"));
        Files.write(target.toPath(), "old".getBytes());
        Files.write(sibling.toPath(), "new".getBytes());
        // Writing moves the sibling's content over the existing target and removes the sibling.
        writeToFile(sibling, new OutputFileOptions(target));
        assertEquals("new", new String(Files.readAllBytes(target.toPath())));
        assertFalse(sibling.exists());

        ShadowStatFs.registerStats(dir.getRoot(), 100, 20, 10);
        // The stats register 10 available blocks. At the 4096-byte block size used here, that
        // gives 10 * 4096 = 40960 available bytes.
        assertEquals(40960L, new MultiTaskHandler(new video.FileOutputOptions(target)).getAvailableBytes());
        // For a path with no registered stats, the available space is reported as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, new MultiTaskHandler(new video.FileOutputOptions(new File("x"))).getAvailableBytes());
    }

    @Test
    public void processRequestSubmitsOnlyARequestWithTargets() {
        CameraMetadataImpl metadata = camera("0", 1);
        LazyHolder characteristics = new LazyHolder(metadata, new Options());
        MultiHolder processor = new MultiHolder(0, metadata, null, characteristics, false);
        CaptureRequestConfig request = new CaptureRequestConfig();
        // A request with no targets is not submitted and gives false.
        assertFalse(processor.processRequest(request));
        request.targets.add(new Object());
        assertTrue(processor.processRequest(request));
        // The camera config that the 3A session control got is this camera's.
        assertSame(metadata, ((MergedCameraConfig) characteristics.getScope()).metadata);
    }

    @Test
    public void imageWriterKeepsTheFormatFromQOnAndListensOnTheHandler() {
        Surface surface = new Surface(new SurfaceTexture(1));
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        ShadowImageWriter.lastFormat = null;
        ImageWriterHandle writer = createImageWriter(surface, 2, new StreamFormat(0x23), handler);
        // On the default SDK the requested format reaches the image writer, and the handle
        // registers itself as the writer's listener.
        assertEquals(Integer.valueOf(0x23), ShadowImageWriter.lastFormat);
        assertSame(writer, ReflectionHelpers.getField(writer.writer, "mListener"));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ShadowImageWriter.lastFormat = null;
        try {
            // At SDK 28 the format is not passed on, and a request for 0 images yields a writer
            // reporting 1.
            assertEquals(1, createImageWriter(surface, 0, new StreamFormat(0x23), handler).writer.getMaxImages());
            assertNull(ShadowImageWriter.lastFormat);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A null handler is refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> createImageWriter(surface, 0, new StreamFormat(0x23), null));
    }
}
