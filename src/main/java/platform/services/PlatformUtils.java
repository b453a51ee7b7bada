/*
 * Static helpers for the platform layer. Three parsers turn wire names into 1-based int codes by
 * walking EnumValues.of(n) and matching each code's name, throwing NoSuchFieldException unchecked
 * when nothing matches. The state-name methods go the other way, from an int code to a constant's
 * name. The rest join strings for messages, end a trace section and time it, wrap a Dispatcher
 * task in a ListenableFuture, close several kinds of resources, and pass Result failures to a
 * reporter or a continuation.
 */
package platform.services;

import app.dispatch.ResultContinuation;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.os.Trace;

import tasks.TaskWrapper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import compat.UnsupportedCloseable;

import work.Dispatcher;

import errors.FailureReporter;

import messages.PlatformException;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Result;

import app.core.EnumValues;

public abstract class PlatformUtils {
    public static int parseBrightness(String str) {
        try {
            // Codes 1 and 2 map to light and dark; any other code from EnumValues throws
            // NullPointerException via throw null. A null str matches neither name.
            for (int i : EnumValues.of(2)) {
                String name;
                if (i == 1) {
                    name = "Brightness.light";
                } else {
                    if (i != 2) {
                        throw null;
                    }
                    name = "Brightness.dark";
                }
                if (name.equals(str)) {
                    return i;
                }
            }
            // The message uses concat, so a null input reads "No such Brightness: null".
            throw new NoSuchFieldException(concat("No such Brightness: ", str));
        } catch (Throwable th) {
            // rethrowUnchecked lets this method throw the checked NoSuchFieldException without
            // declaring it.
            throw rethrowUnchecked(th);
        }
    }

    public static int parseHapticFeedbackType(String str) {
        try {
            String name;
            for (int i : EnumValues.of(8)) {
                if (i == 1) {
                    // Code 1 has no name, so it is what a null str matches; for example,
                    // "HapticFeedbackType.heavyImpact" yields 4.
                    name = null;
                } else if (i == 2) {
                    name = "HapticFeedbackType.lightImpact";
                } else if (i == 3) {
                    name = "HapticFeedbackType.mediumImpact";
                } else if (i == 4) {
                    name = "HapticFeedbackType.heavyImpact";
                } else if (i == 5) {
                    name = "HapticFeedbackType.selectionClick";
                } else if (i == 6) {
                    name = "HapticFeedbackType.successNotification";
                } else if (i == 7) {
                    name = "HapticFeedbackType.warningNotification";
                } else {
                    if (i != 8) {
                        throw null;
                    }
                    name = "HapticFeedbackType.errorNotification";
                }
                // Null-aware comparison, so the nameless code 1 can match without calling equals
                // on null.
                if (name == null ? str == null : name.equals(str)) {
                    return i;
                }
            }
            throw new NoSuchFieldException(concat("No such HapticFeedbackType: ", str));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static int parseSystemSoundType(String str) {
        try {
            String name;
            for (int i : EnumValues.of(3)) {
                if (i == 1) {
                    // For example, "SystemSoundType.tick" yields 2; the error message below says
                    // SoundType, not SystemSoundType.
                    name = "SystemSoundType.click";
                } else if (i == 2) {
                    name = "SystemSoundType.tick";
                } else {
                    if (i != 3) {
                        throw null;
                    }
                    name = "SystemSoundType.alert";
                }
                if (name.equals(str)) {
                    return i;
                }
            }
            throw new NoSuchFieldException(concat("No such SoundType: ", str));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Closes the most recent Trace section begun on the calling thread and returns nanoseconds
     * since startNanos, which must come from SystemClock.elapsedRealtimeNanos for the difference
     * to mean anything.
     */
    public static long endTraceAndElapsedNanos(long startNanos) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - startNanos;
    }

    public static ListenableFuture wrapInFuture(Dispatcher dispatcher, int kind) {
        // CallbackToFutureAdapter calls the TaskWrapper with a completer, and the returned future
        // settles only when that completer is used.
        return CallbackToFutureAdapter.getFuture(new TaskWrapper(dispatcher, kind));
    }

    public static String concatWithInt(String prefix, int value) {
        // For example, ("Items: ", 3) gives "Items: 3".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat(String prefix, String suffix) {
        // A null suffix is appended as the text "null", as StringBuilder does.
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatWithThrowable(String prefix, Throwable throwable, String middle, String suffix) {
        return new StringBuilder(prefix).append(throwable).append(middle).append(suffix).toString();
    }

    public static String formatInto(Object[] args, int count, Locale locale, String format, StringBuilder sb) {
        // Only the first count args are used; Arrays.copyOf pads with nulls if count exceeds
        // args.length. The return is the whole builder, including any text it already held.
        sb.append(String.format(locale, format, Arrays.copyOf(args, count)));
        return sb.toString();
    }

    public static StringBuilder newConcatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        // A null argument matches no instanceof test and ends in UnsupportedCloseable.reject().
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
        } else if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The common pool and already-terminated executors are left untouched; otherwise
            // shutdown stops new tasks and the loop waits in one-day slices until termination.
            if (executorService != ForkJoinPool.commonPool() && !executorService.isTerminated()) {
                executorService.shutdown();
                boolean terminated = false;
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException unused) {
                        // The first interrupt escalates to shutdownNow; later ones are swallowed
                        // and waiting continues.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // The interrupt swallowed during waiting is restored so callers can still see
                    // it.
                    Thread.currentThread().interrupt();
                }
            }
        } else if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
        } else {
            UnsupportedCloseable.reject();
        }
    }

    /**
     * Same closing rules as closeResource, but accepts any Object; exceptions from close,
     * including checked ones, are rethrown unchecked.
     */
    public static void closeResourceUnchecked(Object resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
            } else if (resource instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) resource;
                if (executorService != ForkJoinPool.commonPool() && !executorService.isTerminated()) {
                    executorService.shutdown();
                    // Holds 0 until the first interrupt, then 1, playing the role of the boolean
                    // in closeResource.
                    int interruptedFlag = 0;
                    boolean terminated = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException unused) {
                            if (interruptedFlag == 0) {
                                executorService.shutdownNow();
                                interruptedFlag = 1;
                            }
                        }
                    }
                    if (interruptedFlag != 0) {
                        Thread.currentThread().interrupt();
                    }
                }
            } else if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
            } else if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
            } else if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
            } else {
                UnsupportedCloseable.reject();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void logResultFailure(Result result, String tag, Object message) {
        // Unboxes the Result, extracts its failure through the compat helpers and passes it to
        // FailureReporter with the tag and message.
        FailureReporter.report(tag, message, compat.Result.exceptionOrNull_impl(compat.Result.unbox_impl(result)));
    }

    public static void resumeWithFailure(PlatformException platformException, ResultContinuation continuation) {
        // Builds a failed Result around platformException, boxes it, and resumes the continuation
        // with it.
        continuation.resume(compat.Result.box_impl(kotlin.ResultKt.createFailure(platformException)));
    }

    public static String getOrientationName(int ordinal) {
        // Codes 1 to 4 have names; any other code throws NullPointerException through throw null.
        switch (ordinal) {
            case 1:
                return "PORTRAIT_UP";
            case 2:
                return "PORTRAIT_DOWN";
            case 3:
                return "LANDSCAPE_LEFT";
            case 4:
                return "LANDSCAPE_RIGHT";
            default:
                throw null;
        }
    }

    public static String getEncoderStateName(int ordinal) {
        switch (ordinal) {
            case 1:
                return "INITIALIZING";
            case 2:
                return "IDLING";
            case 3:
                return "DISABLED";
            case 4:
                return "ENABLED";
            case 5:
                return "ERROR_ENCODER";
            case 6:
                return "ERROR_SOURCE";
            default:
                // Unknown codes give the four-letter string "null", not a null reference, unlike
                // getOrientationName.
                return "null";
        }
    }

    public static String getRecorderStateName(int ordinal) {
        if (ordinal == 1) {
            return "NOT_INITIALIZED";
        }
        if (ordinal == 2) {
            return "INITIALIZING";
        }
        if (ordinal == 3) {
            return "PENDING_RELEASE";
        }
        if (ordinal == 4) {
            return "READY";
        }
        if (ordinal != 5) {
            // Like getEncoderStateName, codes outside 1 to 5 return the string "null".
            return "null";
        }
        return "RELEASED";
    }

    public static String getStreamingStateName(int ordinal) {
        if (ordinal == 1) {
            return "ACTIVE_STREAMING";
        }
        if (ordinal == 2) {
            return "ACTIVE_NON_STREAMING";
        }
        if (ordinal != 3) {
            // Codes outside 1 to 3 return the string "null".
            return "null";
        }
        return "INACTIVE";
    }

    public static String getCodecStateName(int ordinal) {
        if (ordinal == 1) {
            return "CONFIGURED";
        }
        if (ordinal == 2) {
            return "STARTED";
        }
        if (ordinal != 3) {
            // Codes outside 1 to 3 return the string "null"; 3 is RELEASED here, as 5 is in
            // getRecorderStateName.
            return "null";
        }
        return "RELEASED";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
