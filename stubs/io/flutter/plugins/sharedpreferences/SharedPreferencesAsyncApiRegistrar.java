// Stands in for the Pigeon-generated setUp of the shared_preferences_android plugin's SharedPreferencesAsyncApi.
package io.flutter.plugins.sharedpreferences;

import android.util.Log;

import app.util.MultiHolder;

import channels.EngineMessenger;
import channels.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import platform.services.MessageReply;

// Binds each API method to the channel "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.<method>.<suffix>".
// A call's arguments come as a list; the reply is [result] or [code, message, details].
public final class SharedPreferencesAsyncApiRegistrar {
    public static final String PREFIX = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    public static final List<String> METHODS = Arrays.asList("setBool", "setString", "setInt", "setDouble",
            "setEncodedStringList", "setDeprecatedStringList", "getString", "getBool", "getDouble", "getInt",
            "getPlatformEncodedStringList", "getStringList", "clear", "getAll", "getKeys");
    public static final Codec CODEC = new Codec();

    // The standard codec plus type 129, the options as [fileName, useDataStore].
    public static final class Codec extends StandardMessageCodec {
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof SharedPreferencesPigeonOptions) {
                stream.write(129);
                writeValue(stream, ((SharedPreferencesPigeonOptions) value).toList());
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type == (byte) 129) {
                return SharedPreferencesPigeonOptions.fromList((List) readValue(buffer));
            }
            return super.readValueOfType(type, buffer);
        }
    }

    // A null api unregisters every channel.
    public void register(EngineMessenger messenger, SharedPreferencesAsyncApi api, String suffix) {
        String end = suffix.isEmpty() ? "" : "." + suffix;
        for (String method : METHODS) {
            MultiHolder channel = new MultiHolder(20, messenger, PREFIX + method + end, CODEC, false);
            channel.setMessageHandler(api == null ? null : (message, reply) -> call(api, method, (List) message, reply));
        }
    }

    static void call(SharedPreferencesAsyncApi api, String method, List args, MessageReply reply) {
        Continuation done = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Throwable t) {
                    reply.reply(wrapError(t));
                    return;
                }
                reply.reply(wrapResult(result));
            }
        };
        Object result;
        try {
            result = invoke(api, method, args, done);
        } catch (Throwable t) {
            reply.reply(wrapError(t));
            return;
        }
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            reply.reply(wrapResult(result));
        }
    }

    static Object invoke(SharedPreferencesAsyncApi api, String method, List args, Continuation c) {
        SharedPreferencesPigeonOptions options = (SharedPreferencesPigeonOptions) args.get(args.size() - 1);
        Object first = args.get(0);
        switch (method) {
            case "setBool":
                return api.setBool((String) first, (Boolean) args.get(1), options, c);
            case "setString":
                return api.setString((String) first, (String) args.get(1), options, c);
            case "setInt":
                // Small ints arrive as Integer.
                return api.setInt((String) first, ((Number) args.get(1)).longValue(), options, c);
            case "setDouble":
                return api.setDouble((String) first, (Double) args.get(1), options, c);
            case "setEncodedStringList":
                return api.setEncodedStringList((String) first, (String) args.get(1), options, c);
            case "setDeprecatedStringList":
                return api.setDeprecatedStringList((String) first, (List) args.get(1), options, c);
            case "getString":
                return api.getString((String) first, options, c);
            case "getBool":
                return api.getBool((String) first, options, c);
            case "getDouble":
                return api.getDouble((String) first, options, c);
            case "getInt":
                return api.getInt((String) first, options, c);
            case "getPlatformEncodedStringList":
                return api.getPlatformEncodedStringList((String) first, options, c);
            case "getStringList":
                return api.getStringList((String) first, options, c);
            case "clear":
                return api.clear((List) first, options, c);
            case "getAll":
                return api.getAll((List) first, options, c);
            default:
                return api.getKeys((List) first, options, c);
        }
    }

    // A void method answers [null].
    static List wrapResult(Object result) {
        return Collections.singletonList(result == Unit.INSTANCE ? null : result);
    }

    /**
     * Every throwable is wrapped by class name, toString and cause; Pigeon's generated wrapError
     * first returns its own error class's code, message and details as they are.
     */
    static List wrapError(Throwable t) {
        return Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
    }
}
