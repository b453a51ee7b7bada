/*
 * Coroutine body that resolves the SharedPreferences for the options through MultiHolder, writes
 * one boolean and returns Unit. KeyReadOperation kind 0 reads it back.
 */
package prefs;

import app.util.MultiHolder;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Stores a bool under the key, on the backend's dispatcher.
public final class SetBoolOperation implements Function2 {
    public final MultiHolder backend;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final boolean value;

    // The continuation argument is unused: the write does not suspend.
    public SetBoolOperation(MultiHolder backend, SharedPreferencesPigeonOptions options, String key, boolean value, Continuation continuation) {
        this.backend = backend;
        this.options = options;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // apply updates memory at once and persists in the background, so a read that follows sees
        // the value before it reaches disk.
        MultiHolder.getSharedPreferences(backend, options).edit().putBoolean(key, value).apply();
        return Unit.INSTANCE;
    }
}
