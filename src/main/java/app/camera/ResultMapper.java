/*
 * A one-argument function whose action is picked by kind. Its kinds canonicalise file paths,
 * format map entries and arrays as text, pick out coroutine dispatchers, write camera debug logs,
 * and report failed async results with a tag naming their source. Kind 0 is the path normaliser
 * that ActiveFileRegistry uses to tell store files apart. Several kinds ignore their input and
 * return a fixed value: null, true, Unit or the camera defaults.
 */
package app.camera;

import android.util.Log;

import app.dispatch.WebChromeClientImpl;
import app.dispatch.ResultCodes;
import app.dispatch.StatusCodes;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import prefs.CameraId;
import defaults.CameraDefaults;
import app.log.AppLog;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import app.format.Formatter;
import app.dispatch.AsyncResult;
import app.dispatch.ErrorLog;
import config.CameraConfig;

public final class ResultMapper implements Function1 {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                File file = (File) object;
                String absolutePath;
                try {
                    // Resolving to the canonical file makes paths such as a/../b and b, or a
                    // symbolic link and its target, map to the same CanonicalPath.
                    absolutePath = file.getCanonicalFile().getAbsolutePath();
                } catch (IOException e) {
                    // An IOException from canonicalising escapes unchanged and unwrapped. Because
                    // sneakyThrow never returns, the throw here only ends the case.
                    throw sneakyThrow(e);
                }
                return new CanonicalPath(absolutePath);
            case 1:
                return null;
            case 2:
                int i = WebChromeClientImpl.code;
                return null;
            case 3:
                int i2 = StatusCodes.code;
                return null;
            case 4:
                int i3 = ResultCodes.code;
                return null;
            case 5:
                return CameraDefaults.INSTANCE;
            case 6:
                CoroutineContext.Element element = (CoroutineContext.Element) object;
                // Keeps the element only when it is a coroutine dispatcher and returns null
                // otherwise, so a search over context elements can pick out the dispatcher.
                if (element instanceof CoroutineDispatcher) {
                    return element;
                }
                return null;
            case 7:
                Map.Entry entry = (Map.Entry) object;
                Object value = entry.getValue();
                // Byte arrays are printed element by element. Any other value uses String.valueOf,
                // so null prints as null.
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    int count = 0;
                    for (byte b : bytes) {
                        // The count puts a separator before every element but the first: bytes 1
                        // and -2 give [1, -2], and an empty array gives [].
                        if (++count > 1) {
                            sb.append(", ");
                        }
                        sb.append(String.valueOf(b));
                    }
                    sb.append("]");
                    object = sb.toString();
                } else {
                    object = String.valueOf(entry.getValue());
                }
                // Each entry line is indented two spaces, for example "  iso = [1, -2]" for a key
                // named iso. The key must be a CameraId or the cast fails.
                return "  " + ((CameraId) entry.getKey()).name + " = " + object;
            case 8:
                return ((CameraConfig) object).value;
            case 9:
                return null;
            case 10:
                return Boolean.TRUE;
            case 11:
                // The debug line is written only when logging is enabled for the CXCP tag; the
                // result is Unit either way.
                if (AppLog.isLoggable("CXCP")) {
                    Log.d("CXCP", "setTorchIfRequired: torch control completed");
                }
                return Unit.INSTANCE;
            case 12:
                if (AppLog.isLoggable("CXCP")) {
                    Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed");
                }
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Boolean.TRUE;
            case 15:
                // Arrays become a bracketed, comma-separated list whose items go through
                // Formatter.appendElement with another kind 15 mapper. Any other value, null
                // included, uses String.valueOf.
                if (object instanceof Object[]) {
                    Object[] elements = (Object[]) object;
                    ResultMapper elementMapper = new ResultMapper(15);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("[");
                    int count2 = 0;
                    for (Object item : elements) {
                        if (++count2 > 1) {
                            sb2.append(", ");
                        }
                        Formatter.appendElement(sb2, item, elementMapper);
                    }
                    sb2.append("]");
                    return sb2.toString();
                }
                return String.valueOf(object);
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                AsyncResult analyzerResult = (AsyncResult) object;
                // Only a failed result is reported, and its error must be non-null or
                // requireNonNull throws before anything is reported. Every reporting case returns
                // null.
                if (analyzerResult.failed) {
                    Throwable analyzerError = analyzerResult.error;
                    Objects.requireNonNull(analyzerError);
                    ErrorLog.report("Analyzer.analyze", analyzerError);
                }
                break;
            case 19:
                AsyncResult orientationResult = (AsyncResult) object;
                if (orientationResult.failed) {
                    Throwable orientationError = orientationResult.error;
                    Objects.requireNonNull(orientationError);
                    ErrorLog.report("DeviceOrientationManager.onDeviceOrientationChanged", orientationError);
                }
                break;
            case 20:
                AsyncResult observerResult = (AsyncResult) object;
                if (observerResult.failed) {
                    Throwable observerError = observerResult.error;
                    Objects.requireNonNull(observerError);
                    ErrorLog.report("Observer.onChanged", observerError);
                }
                break;
            case 21:
                AsyncResult cameraErrorResult = (AsyncResult) object;
                if (cameraErrorResult.failed) {
                    Throwable cameraError = cameraErrorResult.error;
                    Objects.requireNonNull(cameraError);
                    ErrorLog.report("SystemServicesManager.onCameraError", cameraError);
                }
                break;
            default:
                // Any kind not matched above, 22 or higher or negative, lands here and is reported
                // under the video record event tag.
                AsyncResult recordEventResult = (AsyncResult) object;
                if (recordEventResult.failed) {
                    Throwable recordEventError = recordEventResult.error;
                    Objects.requireNonNull(recordEventError);
                    ErrorLog.report("VideoRecordEventListener.onEvent", recordEventError);
                }
                break;
        }
        return null;
    }

    /**
     * The ErrorLog argument is not stored; only kind is kept.
     */
    public ResultMapper(ErrorLog errorLogger, int kind) {
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
