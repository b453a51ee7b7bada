/*
 * Coroutine body that resolves the SharedPreferences through MultiHolder, writes one long and
 * returns Unit.
 */
package prefs;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Stores an int (a long) under the key, on the backend's dispatcher.
public final class SetLongOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final long value;

    // The continuation argument is unused: the write does not suspend.
    public SetLongOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, String key, long value, Continuation continuation) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // putLong keeps all 64 bits, and KeyReadOperation kind 2 reads the value back with
        // getLong. Any earlier value under the key is replaced, whatever its type.
        MultiHolder.getSharedPreferences(backend, options).edit().putLong(key, value).apply();
        return Unit.INSTANCE;
    }
}
