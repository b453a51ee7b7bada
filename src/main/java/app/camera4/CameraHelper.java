/*
 * Static helpers for a camera layer. They pick which camera id to skip based on lens facing and
 * wrap dynamic range profiles with a fallback. They also start a task bound to a completion
 * handle, render camera key maps as sorted, aligned text, and attach handlers to three groups of
 * named message channels. The rest are lenient %s formatting with argument checks, a name-keyed
 * entry cache, big-endian int reads and ImageWriter creation. The methods do not depend on one
 * another, except that lenientFormat and safeToString build readIntBigEndian's error text. The
 * only shared state is the CachedEntry.cache map, which obtainCached locks.
 */
package app.camera4;

import app.base.StringConcat;

import app.camera.ResultMapper;

import app.camerax.CameraSelectorApi;
import app.camerax.CameraSelectorHandler;
import app.camerax.QualitySelectorApi;
import app.camerax.QualitySelectorHandler;

import app.collections.EnumValueList;

import app.common.CollectionUtils;
import app.log.AppLog;

import app.compat.DynamicRangeDefaults;
import app.compat.DynamicRangeProfilesWrapper;

import app.core.Pair;

import app.devices.CameraDevices;

import app.dispatch.ClientCertRequestApi;
import app.dispatch.ClientCertRequestHandler;
import app.dispatch.DefaultCodec;
import app.dispatch.Failures;

import app.format.EntryComparator;
import app.format.Formatter;

import app.futures.CancelFuture;
import app.futures.CompletionHandle;
import app.futures.TaskFuture;
import app.futures.TaskStarter;


import app.internal.Definition;

import channels.EngineMessenger;
import channels.MessageEncoder;

import app.metadata.CameraMetadataImpl;

import app.pipe.CachedEntry;
import app.pipe.CameraIdValidator;
import app.pipe.CameraMetadata;
import app.pipe.DoNotDisturbException;
import app.pipe.StreamFormat;

import kotlin.ranges.IntRange;

import app.reprocess.ImageWriterHandle;

import app.support.CompatHolder;

import app.text.Padding;

import app.util.MultiHolder;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.ImageWriter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class CameraHelper {

    public CameraHelper(Formatter callback) {
        new Rect();
    }

    /**
     * Orientation 0 and 1 both return a new helper built with the same callback. Any other value
     * goes to Failures.failArgument, and null is returned only if that call returns.
     */
    public static CameraHelper forOrientation(Formatter callback, int orientation) {
        if (orientation != 0) {
            if (orientation == 1) {
                return new CameraHelper(callback);
            } else {
                Failures.failArgument("invalid orientation");
                return null;
            }
        } else {
            return new CameraHelper(callback);
        }
    }

    // Checks the lens facing of the other camera id to decide which id to skip.
    public static String findCameraIdForLensFacing(CameraDevices cameraManagerCompat, Integer lensFacing) {
        // A null lensFacing makes both flags false, so no camera is queried and null is returned.
        // Only LENS_FACING_BACK and LENS_FACING_FRONT select a branch.
        boolean checkBackCamera = lensFacing != null && lensFacing.intValue() == CameraCharacteristics.LENS_FACING_BACK;
        boolean checkFrontCamera = lensFacing != null && lensFacing.intValue() == CameraCharacteristics.LENS_FACING_FRONT;
        try {
            // For a back-facing request, camera "0" is probed. If it reports back facing, "1" is
            // the id to skip.
            if (checkBackCamera) {
                CameraIdValidator.validate("0");
                CameraMetadata cameraInfo = CameraDevices.metadataFor(
                        "0",
                        cameraManagerCompat
                );
                Integer lensFacingInfo = (Integer) ((CameraMetadataImpl) cameraInfo).get(
                        CameraCharacteristics.LENS_FACING
                );
                // A missing LENS_FACING value or a mismatch leaves the branch without returning
                // and falls through to the final null.
                if (
                        lensFacingInfo != null && lensFacingInfo.equals(
                                CameraCharacteristics.LENS_FACING_BACK
                        )
                ) {
                    return "1";
                }
            } else if (checkFrontCamera) {
                // For a front-facing request, camera "1" is probed. If it reports front facing,
                // "0" is the id to skip.
                CameraIdValidator.validate("1");
                CameraMetadata cameraInfo = CameraDevices.metadataFor(
                        "1",
                        cameraManagerCompat
                );
                Integer lensFacingInfo = (Integer) ((CameraMetadataImpl) cameraInfo).get(
                        CameraCharacteristics.LENS_FACING
                );
                if (
                        lensFacingInfo != null && lensFacingInfo.equals(
                                CameraCharacteristics.LENS_FACING_FRONT
                        )
                ) {
                    return "0";
                }
            }
        } catch (DoNotDisturbException e) {
            // Ignoring any exception with masking camera feature while DND is on.
            if (AppLog.isLoggable()) {
                // The exception is logged only when AppLog allows it; either way it is swallowed
                // and null is returned.
                android.util.Log.e("CXCP", "Received Do Not Disturb exception"
                        + " while deciding camera id to skip."
                        + " Please turn off Do Not Disturb mode");
            }
        }
        // Null means no id should be skipped. This happens when lens facing was null or some other
        // value, when the probed camera did not match, or after a DoNotDisturbException.
        return null;
    }

    public static final EnumValueList wrapEnumArray(Enum[] array) {
        // getClass forces a NullPointerException on a null array before the list is built.
        array.getClass();
        return new EnumValueList(array);
    }

    public static CompatHolder getDynamicRangeProfiles(CameraMetadata cameraCharacteristics) {
        cameraCharacteristics.getClass();

        int sdkInt = Build.VERSION.SDK_INT;

        CompatHolder dynamicRangeProfilesCompat = null;

        // The profiles key is read only on API 33 and later. Below that, or when the key yields
        // null, DynamicRangeDefaults.fallback is returned, so the result is never null from this
        // path.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) ((CameraMetadataImpl) cameraCharacteristics).get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
            );
            if (profiles != null) {
                if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
                    String message = StringConcat.concat(
                            "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ",
                            sdkInt,
                            " (requires API 33)"
                    );
                    throw new IllegalStateException(message.toString());
                }
                dynamicRangeProfilesCompat = new CompatHolder(new DynamicRangeProfilesWrapper(profiles), 2);
            }
        }

        if (dynamicRangeProfilesCompat == null) {
            return DynamicRangeDefaults.fallback;
        }

        return dynamicRangeProfilesCompat;
    }

    public static TaskFuture executeAndComplete(TaskStarter executeHandler) {
        // The handle, its CancelFuture and the TaskFuture are linked to each other before start
        // runs, so the handle passed to start already refers to the returned task.
        CompletionHandle taskCompletionSource = new CompletionHandle();
        taskCompletionSource.cancellation = new CancelFuture();

        TaskFuture task = new TaskFuture(taskCompletionSource);
        taskCompletionSource.task = task;

        // The tag starts as the starter's class and is replaced only when start returns a non-null
        // value.
        taskCompletionSource.tag = executeHandler.getClass();

        try {
            Object result = executeHandler.start(taskCompletionSource);

            if (result != null) {
                taskCompletionSource.tag = result;
            }
        } catch (Exception e) {
            // An Exception thrown by start is recorded on the task instead of propagating, so the
            // caller still receives the task. Errors are not caught.
            task.fail(e);
        }

        return task;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to the inferred T is unchecked, so no runtime check happens and checked
        // throwables pass through undeclared. The RuntimeException return type lets callers write
        // throw sneakyThrow(t), although the method never returns normally.
        throw (T) t;
    }

    public static void appendDebugMap(StringBuilder writer, String title, Map entries) {
        int pairCount;
        try {
            // An empty map writes a single line and stops. For example, title "Result" gives
            // "Result: (None)\n".
            if (entries.isEmpty()) {
                writer.append(title.concat(": (None)\n"));
        
                return;
            }
            
            writer.append(title.concat("\n"));
            
            pairCount = entries.size();
            
            ArrayList pairs = new ArrayList(
                    pairCount
            );
            Iterator iterator = entries.entrySet()
                    .iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Object keyObj = entry.getKey();
                String key;
                // camera2 key objects print by getName(). Any other key uses String.valueOf, so a
                // null key prints as "null".
                if (keyObj instanceof CameraCharacteristics.Key) {
                    key = ((CameraCharacteristics.Key)keyObj).getName();
                } else if (keyObj instanceof CaptureRequest.Key) {
                    key = ((CaptureRequest.Key)keyObj).getName();
                } else if (keyObj instanceof CaptureResult.Key) {
                    key = ((CaptureResult.Key)keyObj).getName();
                } else {
                    key = String.valueOf(keyObj);
                }

                Object rawValue = entry.getValue();
                String value;
                // Only object arrays are expanded. Primitive arrays such as int[] are not Object[]
                // and go through String.valueOf. Expanded elements are joined with ", " inside
                // brackets, so two elements print as "[a, b]", each written by
                // Formatter.appendElement.
                if (rawValue instanceof Object[]) {
                    Object[] elements = (Object[]) rawValue;
                    ResultMapper elementFormatter = new ResultMapper(15);
                    StringBuilder attrBuffer = new StringBuilder();
                    attrBuffer.append("[");
                    int counter = 0;

                    for(int length = elements.length; counter < length; ++counter) {
                        Object element = elements[counter];
                        if (counter > 0) {
                            attrBuffer.append(", ");
                        }

                        Formatter.appendElement(attrBuffer, element, elementFormatter);
                    }

                    attrBuffer.append("]");
                    value = attrBuffer.toString();
                } else {
                    value = String.valueOf(rawValue);
                }

                pairs.add(new Pair(key, value));
            }

            // Sorting with EntryComparator makes line order independent of the map's iteration
            // order. Each line is two spaces, the key passed through Padding.padEnd with width 50,
            // one space, the value and a newline.
            for (Pair pair : (List<Pair>) CollectionUtils.sortedWith(pairs, new EntryComparator())) {
                String line = "  " + Padding.padEnd((String)pair.first, 50) + " " + (String)pair.second + "\n";
                writer.append(line);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public static void wireQualitySelectorApi(
            EngineMessenger binaryMessenger,
            QualitySelectorApi pigeonApi
    ) {
        // getClass makes a null messenger fail with NullPointerException before any channel is
        // created.
        binaryMessenger.getClass();
        MessageEncoder codec;
        // All channels of this api share one codec: the api registrar's codec, or DefaultCodec(1)
        // when no api is given.
        if (pigeonApi != null) {
            codec = pigeonApi.registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }

        // Each channel gets a QualitySelectorHandler with the same api plus an index in channel
        // order: from 0, fromOrderedList 1, getResolution 2.
        MultiHolder fromChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.QualitySelector.from",
                codec,
                false
        );
        // With a null api, the channel's message handler is set to null instead of a handler.
        if (pigeonApi != null) {
            fromChannel.setMessageHandler(new QualitySelectorHandler(pigeonApi, 0));
        } else {
            fromChannel.setMessageHandler(null);
        }

        MultiHolder fromOrderedListChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.QualitySelector.fromOrderedList",
                codec,
                false
        );
        if (pigeonApi != null) {
            fromOrderedListChannel.setMessageHandler(new QualitySelectorHandler(pigeonApi, 1));
        } else {
            fromOrderedListChannel.setMessageHandler(null);
        }

        MultiHolder getResolutionChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.QualitySelector.getResolution",
                codec,
                false
        );
        if (pigeonApi != null) {
            getResolutionChannel.setMessageHandler(new QualitySelectorHandler(pigeonApi, 2));
        } else {
            getResolutionChannel.setMessageHandler(null);
        }

    }

    public static void wireCameraSelectorApi(
            EngineMessenger binaryMessenger,
            CameraSelectorApi pigeonApi
    ) {
        binaryMessenger.getClass();
        MessageEncoder codec;
        // The codec is chosen the same way as for QualitySelectorApi, falling back to
        // DefaultCodec(1) when the api is null.
        if (pigeonApi != null) {
            codec = pigeonApi.registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }

        // Four channels get CameraSelectorHandler indexes 0 to 3 in this order:
        // pigeon_defaultConstructor, defaultBackCamera, defaultFrontCamera, filter.
        MultiHolder pigeonDefaultConstructorChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.pigeon_defaultConstructor",
                codec,
                false
        );
        if (pigeonApi != null) {
            pigeonDefaultConstructorChannel.setMessageHandler(new CameraSelectorHandler(pigeonApi, 0));
        } else {
            pigeonDefaultConstructorChannel.setMessageHandler(null);
        }

        MultiHolder defaultBackCameraChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultBackCamera",
                codec,
                false
        );
        if (pigeonApi != null) {
            defaultBackCameraChannel.setMessageHandler(new CameraSelectorHandler(pigeonApi, 1));
        } else {
            defaultBackCameraChannel.setMessageHandler(null);
        }

        MultiHolder defaultFrontCameraChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultFrontCamera",
                codec,
                false
        );
        if (pigeonApi != null) {
            defaultFrontCameraChannel.setMessageHandler(new CameraSelectorHandler(pigeonApi, 2));
        } else {
            defaultFrontCameraChannel.setMessageHandler(null);
        }

        MultiHolder filterChannel = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.filter",
                codec,
                false
        );
        if (pigeonApi != null) {
            filterChannel.setMessageHandler(new CameraSelectorHandler(pigeonApi, 3));
        } else {
            filterChannel.setMessageHandler(null);
        }

    }

    /**
     * Each "%s" is replaced left to right by safeToString of the next argument. For example,
     * ("array too small: %s < %s", 2, 4) gives "array too small: 2 < 4". Placeholders beyond the
     * last argument stay as literal "%s".
     */
    public static String lenientFormat(String message, Object... args) {
        int templateStart = 0;
        int argIndex = 0;
        int argCount = args.length;

        // The capacity is only an initial guess of 16 characters per argument; the builder grows
        // past it when needed.
        int bufferSize = message.length() + 16 * argCount;
        StringBuilder stringBuilder = new StringBuilder(bufferSize);

        while (argIndex < argCount) {
            int placeholderStart = message.indexOf("%s", templateStart);

            if (placeholderStart == -1) {
                break;
            }

            stringBuilder.append(message, templateStart, placeholderStart);
            stringBuilder.append(safeToString(args[argIndex++]));
            templateStart = placeholderStart + 2;
        }

        stringBuilder.append(message, templateStart, message.length());

        // Arguments left over once the placeholders run out are appended in brackets. For example,
        // ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        if (argIndex < argCount) {
            stringBuilder.append(" [");
            stringBuilder.append(safeToString(args[argIndex++]));
            
            while (argIndex < argCount) {
                stringBuilder.append(", ");
                stringBuilder.append(safeToString(args[argIndex++]));
            }

            stringBuilder.append(']');
        }

        return stringBuilder.toString();
    }

    /**
     * For example, ("count", -1) throws with the message "count (-1) must be >= 0", while zero
     * passes.
     */
    public static void checkNonNegative(String errorMessage, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage + " (" + value + ") must be >= 0");
        }
    }

    /**
     * A non-null result returns at once; null is passed to Failures.failNull.
     */
    public static void checkNotNullResult(Object result) {
        if (result != null) {
            return;
        }

        Failures.failNull(
                "Cannot return null from a non-@Nullable @Provides method"
        );

    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive. Values such as 1 or 37 throw IllegalArgumentException,
        // whose message gives the radix followed by IntRange(2, 36).
        if (2 <= radix && radix < 37) {
            return;
        }

        throw new IllegalArgumentException(
                StringConcat.builderOf("radix ", radix, " was not in valid range ")
                        .append(new IntRange(2, 36))
                        .toString()
        );
    }

    public static CachedEntry obtainCached(String name, Definition factory) {
        CachedEntry instance = null;

        HashMap cache = CachedEntry.cache;

        // Lookup, insertion and the definition check all run under one lock on the shared map, so
        // concurrent first requests for a name get the same entry.
        synchronized (cache) {
            CachedEntry cached = (CachedEntry) cache.get(name);

            if (cached == null) {
                cached = new CachedEntry(name, factory);
                cache.put(name, cached);
            }

            instance = cached;
            // A name stays bound to the definition it was first created with. A later call whose
            // factory is not equal to it throws IllegalStateException("Check failed.") instead of
            // returning the entry.
            boolean sameFactory = instance.definition.equals(factory);

            if (!sameFactory) {
                throw new IllegalStateException("Check failed.");
            }
        }

        return instance;
    }

    public static String safeToString(Object o) {
        // Null yields "null" without calling any method on the argument.
        if (o == null) {
            return "null";
        }

        try {
            return o.toString();
        } catch (Exception exception) {
            // If toString throws an Exception, the text is rebuilt from the class name and
            // identity hash, e.g. "<app.Foo@1b6d3586 threw java.lang.IllegalStateException>", and
            // a warning with the exception is logged.
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(
                    
                            System.identityHashCode(o)
            );
            Logger logger = Logger.getLogger("com.google.common.base.Strings");

            logger.log(
                    Level.WARNING,
                    "Exception during lenientFormat for ".concat(objectToString),
                     exception
            );

            return "<" + objectToString + " threw " + exception.getClass().getName() + '>';
        }
    }

    public static int readIntBigEndian(byte[] source) {
        boolean isLengthValid = source.length >= 4;
        int inputLength = source.length;
        // The first four bytes are read as a big-endian int and later bytes are ignored. The &
        // 0xFF masks stop sign extension: {0x00, 0x00, 0x01, 0xFF} gives 256 + 255 = 511, not -1.
        if (isLengthValid) {
            return (
                            (source[0] & 0xFF) << 24
                    ) | (
                            (source[1] & 0xFF) << 16
                    ) | (
                            (source[2] & 0xFF) << 8
                    ) | (
                            (source[3] & 0xFF)
                    );
        }

        // A shorter array, e.g. length 2, reports "array too small: 2 < 4". 0 is returned only if
        // failArgument returns.
        Failures.failArgument(
                lenientFormat(
                        "array too small: %s < %s",
                        inputLength,
                        4
                )
        );
        return 0;
    }

    public static void wireClientCertRequestApi(
            EngineMessenger binaryMessenger,
            ClientCertRequestApi pigeonApi
    ) {
        binaryMessenger.getClass();
        MessageEncoder codec;
        // Here the registrar is also null-checked, and the fallback is DefaultCodec(0).
        if (pigeonApi != null && pigeonApi.registrar != null) {
            codec = pigeonApi.registrar.getCodec();
        } else {
            codec = new DefaultCodec(0);
        }

        // cancel, ignore and proceed get ClientCertRequestHandler indexes 0, 1 and 2.
        MultiHolder cancelChannel  = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel",

                codec,
                false
        );

        // Handlers depend only on pigeonApi being non-null. An api whose registrar is null still
        // gets handlers, paired with the fallback codec.
        if (pigeonApi != null) {
            cancelChannel.setMessageHandler(new ClientCertRequestHandler(pigeonApi, 0));
        } else {
            cancelChannel.setMessageHandler(null);
        }

        MultiHolder ignoreChannel  = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore",

                codec,
                false
        );

        if (pigeonApi != null) {
            ignoreChannel.setMessageHandler(new ClientCertRequestHandler(pigeonApi, 1));
        } else {
            ignoreChannel.setMessageHandler(null);
        }

        MultiHolder proceedChannel  = new MultiHolder(
                20,
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed",

                codec,
                false
        );

        if (pigeonApi != null) {
            proceedChannel.setMessageHandler(new ClientCertRequestHandler(pigeonApi, 2));
        } else {
            proceedChannel.setMessageHandler(null);
        }

        return;
    }

    public static ImageWriterHandle createImageWriter(
            Surface surface,
            int index,
            StreamFormat format,
            Handler handler
    ) {
        ImageWriter imageWriter;

        // getClass makes a null handler fail before any writer is created.
        handler.getClass();

        int sdkInt = Build.VERSION.SDK_INT;

        int imageFormat = format.value;

        // From API 29 the writer is created for the requested format. Older releases cannot take a
        // format, so it is dropped with a warning that names the format and the input as
        // "Input-<index>". Both paths allow at most one image.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            imageWriter = ImageWriter.newInstance(
                    surface,
                    1,
                    imageFormat
            );

            imageWriter.getClass();
        } else {
            Log.w(
                    "CXCP",
                            "Ignoring format ("
                            + StreamFormat.nameOf(imageFormat)
                            + ") for "
                            + ("Input-" + index)
                            + ". Android "
                            + sdkInt
                            + " does not support creating ImageWriters with "
                                    + "formats. This may lead to unexpected behaviors."
            );

            imageWriter = ImageWriter.newInstance(surface, 1);

            imageWriter.getClass();
        }

        // The handle wraps the writer and index and is registered as the writer's image-released
        // listener, so release callbacks are delivered through the given handler.
        ImageWriterHandle listener = new ImageWriterHandle(imageWriter, index);

        imageWriter.setOnImageReleasedListener(
                listener,
                handler
        );

        return listener;
    }

}
