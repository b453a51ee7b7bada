/*
 * Turns a Kotlin Result into a platform-channel reply list and sends it through the stored
 * MessageReply. The tag decides only which type the success value is cast to and which exception
 * class is unpacked on failure: ChannelError for tags 0 and 1, PlatformException for all other
 * tags. On success the reply is a one-element list; on failure it is a three-element list. invoke
 * returns Unit on both paths, and the reply is its only effect.
 */
package app.dispatch;

import android.util.Log;

import java.util.List;

import compat.Result;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import core.Result2;
import messages.PlatformException;
import messages.ResponseData;
import platform.services.MessageReply;
import platform.services.PlatformUtils;

public final class ResultCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the success cast and the error type; any value above 9 falls to default, which casts
     * to ResponseData.
     */
    public final int tag;
    /**
     * Receives exactly one reply call per invoke, on either the success or the failure path.
     */
    public final MessageReply reply;

    public ResultCallback(MessageReply reply, int tag) {
        this.tag = tag;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object result) {
        MessageReply message = this.reply;
        switch (this.tag) {
            case 0:
                // The Result is unboxed first so that exceptionOrNull can tell a stored failure
                // from a success value.
                Object value = Result.unbox_impl(result);
                Throwable error = Result.exceptionOrNull_impl(value);
                if (error != null) {
                    // A ChannelError supplies its code, message and details as they are; any other
                    // throwable becomes three strings: its simple class name, its toString, and a
                    // cause-and-stack-trace text built by PlatformUtils.concatWithThrowable. For
                    // new IllegalStateException("x") the first two are "IllegalStateException" and
                    // "java.lang.IllegalStateException: x".
                    List list = ArraysKt.asList(error instanceof ChannelError ? new Object[]{((ChannelError) error).code, ((ChannelError) error).message, ((ChannelError) error).details} : new String[]{error.getClass().getSimpleName(), error.toString(), PlatformUtils.concatWithThrowable("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    message.reply(list);
                } else {
                    // error is null on this path, so the isFailure check yields the value itself,
                    // sent as a Boolean in a one-element list.
                    message.reply(CollectionsKt.listOf((Boolean) (Result.isFailure_impl(value) ? null : value)));
                }
                return Unit.INSTANCE;
            case 1:
                Object value2 = Result.unbox_impl(result);
                Throwable error2 = Result.exceptionOrNull_impl(value2);
                if (error2 != null) {
                    List list2 = ArraysKt.asList(error2 instanceof ChannelError ? new Object[]{((ChannelError) error2).code, ((ChannelError) error2).message, ((ChannelError) error2).details} : new String[]{error2.getClass().getSimpleName(), error2.toString(), PlatformUtils.concatWithThrowable("Cause: ", error2.getCause(), ", Stacktrace: ", Log.getStackTraceString(error2))});
                    message.reply(list2);
                } else {
                    // Same shape as tag 0 but the success value is a String; a null String is sent
                    // as a list holding null.
                    message.reply(CollectionsKt.listOf((String) (Result.isFailure_impl(value2) ? null : value2)));
                }
                return Unit.INSTANCE;
            case 2:
                Object value3 = Result.unbox_impl(result);
                Throwable error3 = Result.exceptionOrNull_impl(value3);
                if (error3 != null) {
                    // From this tag on, a PlatformException rather than a ChannelError is the type
                    // whose code, message and details pass through; other throwables are still
                    // described by name, text and stack trace.
                    List list3 = ArraysKt.asList(error3 instanceof PlatformException ? new Object[]{((PlatformException) error3).code, ((PlatformException) error3).message, ((PlatformException) error3).details} : new String[]{error3.getClass().getSimpleName(), error3.toString(), PlatformUtils.concatWithThrowable("Cause: ", error3.getCause(), ", Stacktrace: ", Log.getStackTraceString(error3))});
                    message.reply(list3);
                } else {
                    // On success, tag 2 replies with a list holding only null whatever value the
                    // Result carried; tags 4, 5 and 7 do the same.
                    message.reply(CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            case 3:
                Object value4 = Result.unbox_impl(result);
                Throwable error4 = Result.exceptionOrNull_impl(value4);
                if (error4 != null) {
                    List list4 = ArraysKt.asList(error4 instanceof PlatformException ? new Object[]{((PlatformException) error4).code, ((PlatformException) error4).message, ((PlatformException) error4).details} : new String[]{error4.getClass().getSimpleName(), error4.toString(), PlatformUtils.concatWithThrowable("Cause: ", error4.getCause(), ", Stacktrace: ", Log.getStackTraceString(error4))});
                    message.reply(list4);
                } else {
                    // The success value is cast to Result2; a non-null value of another type makes
                    // the cast throw ClassCastException before reply is called, and the same holds
                    // for every other cast here.
                    message.reply(CollectionsKt.listOf((Result2) (Result.isFailure_impl(value4) ? null : value4)));
                }
                return Unit.INSTANCE;
            case 4:
                Object value5 = Result.unbox_impl(result);
                Throwable error5 = Result.exceptionOrNull_impl(value5);
                if (error5 != null) {
                    List list5 = ArraysKt.asList(error5 instanceof PlatformException ? new Object[]{((PlatformException) error5).code, ((PlatformException) error5).message, ((PlatformException) error5).details} : new String[]{error5.getClass().getSimpleName(), error5.toString(), PlatformUtils.concatWithThrowable("Cause: ", error5.getCause(), ", Stacktrace: ", Log.getStackTraceString(error5))});
                    message.reply(list5);
                } else {
                    message.reply(CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            case 5:
                Object value6 = Result.unbox_impl(result);
                Throwable error6 = Result.exceptionOrNull_impl(value6);
                if (error6 != null) {
                    List list6 = ArraysKt.asList(error6 instanceof PlatformException ? new Object[]{((PlatformException) error6).code, ((PlatformException) error6).message, ((PlatformException) error6).details} : new String[]{error6.getClass().getSimpleName(), error6.toString(), PlatformUtils.concatWithThrowable("Cause: ", error6.getCause(), ", Stacktrace: ", Log.getStackTraceString(error6))});
                    message.reply(list6);
                } else {
                    message.reply(CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            case 6:
                Object value7 = Result.unbox_impl(result);
                Throwable error7 = Result.exceptionOrNull_impl(value7);
                if (error7 != null) {
                    List list7 = ArraysKt.asList(error7 instanceof PlatformException ? new Object[]{((PlatformException) error7).code, ((PlatformException) error7).message, ((PlatformException) error7).details} : new String[]{error7.getClass().getSimpleName(), error7.toString(), PlatformUtils.concatWithThrowable("Cause: ", error7.getCause(), ", Stacktrace: ", Log.getStackTraceString(error7))});
                    message.reply(list7);
                } else {
                    // Tag 6 sends the success value as a Long.
                    message.reply(CollectionsKt.listOf((Long) (Result.isFailure_impl(value7) ? null : value7)));
                }
                return Unit.INSTANCE;
            case 7:
                Object value8 = Result.unbox_impl(result);
                Throwable error8 = Result.exceptionOrNull_impl(value8);
                if (error8 != null) {
                    List list8 = ArraysKt.asList(error8 instanceof PlatformException ? new Object[]{((PlatformException) error8).code, ((PlatformException) error8).message, ((PlatformException) error8).details} : new String[]{error8.getClass().getSimpleName(), error8.toString(), PlatformUtils.concatWithThrowable("Cause: ", error8.getCause(), ", Stacktrace: ", Log.getStackTraceString(error8))});
                    message.reply(list8);
                } else {
                    message.reply(CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            case 8:
                Object value9 = Result.unbox_impl(result);
                Throwable error9 = Result.exceptionOrNull_impl(value9);
                if (error9 != null) {
                    List list9 = ArraysKt.asList(error9 instanceof PlatformException ? new Object[]{((PlatformException) error9).code, ((PlatformException) error9).message, ((PlatformException) error9).details} : new String[]{error9.getClass().getSimpleName(), error9.toString(), PlatformUtils.concatWithThrowable("Cause: ", error9.getCause(), ", Stacktrace: ", Log.getStackTraceString(error9))});
                    message.reply(list9);
                } else {
                    // Tag 8 sends a String like tag 1, but its error path unpacks
                    // PlatformException.
                    message.reply(CollectionsKt.listOf((String) (Result.isFailure_impl(value9) ? null : value9)));
                }
                return Unit.INSTANCE;
            case 9:
                Object value10 = Result.unbox_impl(result);
                Throwable error10 = Result.exceptionOrNull_impl(value10);
                if (error10 != null) {
                    List list10 = ArraysKt.asList(error10 instanceof PlatformException ? new Object[]{((PlatformException) error10).code, ((PlatformException) error10).message, ((PlatformException) error10).details} : new String[]{error10.getClass().getSimpleName(), error10.toString(), PlatformUtils.concatWithThrowable("Cause: ", error10.getCause(), ", Stacktrace: ", Log.getStackTraceString(error10))});
                    message.reply(list10);
                } else {
                    // Tag 9 puts the Unit value itself in the list instead of a plain null.
                    message.reply(CollectionsKt.listOf((Unit) (Result.isFailure_impl(value10) ? null : value10)));
                }
                return Unit.INSTANCE;
            default:
                Object value11 = Result.unbox_impl(result);
                Throwable error11 = Result.exceptionOrNull_impl(value11);
                if (error11 != null) {
                    List list11 = ArraysKt.asList(error11 instanceof PlatformException ? new Object[]{((PlatformException) error11).code, ((PlatformException) error11).message, ((PlatformException) error11).details} : new String[]{error11.getClass().getSimpleName(), error11.toString(), PlatformUtils.concatWithThrowable("Cause: ", error11.getCause(), ", Stacktrace: ", Log.getStackTraceString(error11))});
                    message.reply(list11);
                } else {
                    // Every tag not matched above ends here and sends the value as ResponseData.
                    message.reply(CollectionsKt.listOf((ResponseData) (Result.isFailure_impl(value11) ? null : value11)));
                }
                return Unit.INSTANCE;
        }
    }
}
