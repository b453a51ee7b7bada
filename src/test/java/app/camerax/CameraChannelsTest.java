/*
 * Boots MainActivity under Robolectric and sends codec-encoded messages on its messenger to the
 * camera_android_camerax pigeon channels. It then checks both the replies and the objects held in
 * cameraRegistrar's instance map. A successful call with no result replies a one-element list
 * holding null. A result comes back as a one-element list. An error comes back as a three-element
 * list whose first item is the exception's class name.
 */
package app.camerax;

import static org.junit.Assert.*;
import static java.util.Arrays.asList;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import androidx.camera.video.QualitySelector;
import androidx.lifecycle.LiveData;
import com.shulefox.shulefox.Channels;
import com.shulefox.shulefox.MainActivity;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import app.metadata.CameraMetadataImpl;

// The camera channels MainActivity registers, played from the Flutter side.
@RunWith(RobolectricTestRunner.class)
public class CameraChannelsTest {
    private MainActivity app;

    /**
     * The channel name is the shared prefix plus the API and method name, and the arguments travel
     * as one list encoded by the registrar's codec.
     */
    private Object call(String name, Object... args) {
        return Channels.call(app.messenger, "dev.flutter.pigeon.camera_android_camerax." + name,
                app.cameraRegistrar.getCodec(), asList(args));
    }

    @Test
    public void callsReachTheirHandlersAndReplyFromTheStandInsState() {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        CameraMetadataImpl back = new CameraMetadataImpl("0").put(CameraCharacteristics.LENS_FACING, 1)
                .put(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        CameraMetadataImpl front = new CameraMetadataImpl("1").put(CameraCharacteristics.LENS_FACING, 0);
        List<Object> none = asList((Object) null);

        long backId = app.cameraRegistrar.identifierOf(back);
        // The call stores its instance under identifier 10. The stored object is back itself, and
        // back keeps the identifier it already had.
        assertEquals(none, call("Camera2CameraInfo.from", 10L, back));
        assertSame(back, instance(10L));
        assertEquals(backId, app.cameraRegistrar.identifierOf(back));
        assertEquals(asList("0"), call("Camera2CameraInfo.getCameraId", back));
        // The characteristic lookup replies the LENS_FACING value 1 stored in back.
        assertEquals(asList(1), call("Camera2CameraInfo.getCameraCharacteristic", back,
                CameraCharacteristics.LENS_FACING));

        LiveData state = new LiveData();
        state.setValue("OPEN");
        List<Object> heard = new ArrayList<>();
        // Observing delivers the current value at once.
        assertEquals(none, call("LiveData.observe", state, (androidx.lifecycle.Observer) heard::add));
        assertEquals(asList("OPEN"), heard);
        assertEquals(asList("OPEN"), call("LiveData.getValue", state));
        assertEquals(none, call("LiveData.removeObservers", state));
        // Removing observers leaves the LiveData with none.
        assertTrue(state.observers.isEmpty());

        assertEquals(none, call("CameraSelector.pigeon_defaultConstructor", 20L, 1L));
        // The selector built under 20 with facing 1 keeps only back, and the default front
        // selector under 21 keeps only front.
        assertEquals(asList(asList(back)), call("CameraSelector.filter", instance(20L), asList(back, front)));
        assertEquals(none, call("CameraSelector.defaultFrontCamera", 21L));
        assertEquals(asList(asList(front)), call("CameraSelector.filter", instance(21L), asList(back, front)));

        assertEquals(none, call("QualitySelector.fromOrderedList", 30L, asList(3L, 2L), null));
        // The ordered quality list is stored as ints in the given order.
        assertEquals(asList(3, 2), ((QualitySelector) instance(30L)).qualities);
        // Quality 1 on back resolves to 1280x720, while front with quality 0 resolves to nothing.
        assertEquals(asList(asList(1280L, 720L)), call("QualitySelector.getResolution", back, 1L));
        assertEquals(none, call("QualitySelector.getResolution", front, 0L));
    }

    @Test
    public void aWrongInstanceRepliesCodeMessageAndDetails() {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        call("CameraSelector.defaultBackCamera", 40L);
        // The instance under 40 is a selector, so passing it where camera info is expected fails
        // with a ClassCastException reply.
        List<?> reply = (List<?>) call("Camera2CameraInfo.getCameraId", instance(40L));
        assertEquals(3, reply.size());
        assertEquals("ClassCastException", reply.get(0));
        // An identifier the registrar does not hold (a fresh registrar's first) fails in the handler.
        reply = (List<?>) Channels.call(app.messenger, "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.getCameraId",
                new CameraRegistrar().getCodec(), asList(new Object()));
        assertEquals(3, reply.size());
    }

    private Object instance(long id) {
        return app.cameraRegistrar.instances.get(id);
    }
}
